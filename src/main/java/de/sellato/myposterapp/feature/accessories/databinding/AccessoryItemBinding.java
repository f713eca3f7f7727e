/*
 * Holds typed references to the views of one accessory row: image, name, price, and quantity with
 * its increment and decrement buttons, plus an info button and a divider. inflate builds the row
 * from its layout, and bind resolves each child by id under the ConstraintLayout root. bind fails
 * with the id's resource name when any child is absent. Unlike the screen binding, both the root
 * field and the constructor are public, so callers can also build an instance from views they
 * already hold.
 */
package de.sellato.myposterapp.feature.accessories.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class AccessoryItemBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, which widens its type to View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView decrementButton;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final ImageView incrementButton;

  @NonNull
  public final TextView infoDialogButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  /**
   * Only stores the references and checks none of them, so the non-null annotations rest on the
   * caller.
   */
  public AccessoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView decrementButton, @NonNull MaterialDivider divider,
      @NonNull ShapeImageView image, @NonNull ImageView incrementButton,
      @NonNull TextView infoDialogButton, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView quantity) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.divider = divider;
    this.image = image;
    this.incrementButton = incrementButton;
    this.infoDialogButton = infoDialogButton;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent without
    // adding it. Adding happens only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.accessory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups follow field order and stop at the first null. id is set before each
    // search so the exception below names that view; for example, a row without a divider reports
    // R.id.divider and never searches image through quantity.
    missingId: {
      id = R.id.decrementButton;
      ImageView decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.image;
      ShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.incrementButton;
      ImageView incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }
      id = R.id.infoDialogButton;
      TextView infoDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogButton == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AccessoryItemBinding((ConstraintLayout) rootView, decrementButton, divider, image, incrementButton, infoDialogButton, name, price, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
