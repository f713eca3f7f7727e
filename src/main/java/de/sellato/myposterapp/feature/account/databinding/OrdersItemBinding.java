/*
 * Holds typed references to the views of the orders_item layout, whose root is a ConstraintLayout.
 * inflate builds the tree from R.layout.orders_item, and bind resolves seven child views by ID,
 * throwing a NullPointerException for the first one that is missing. Unlike the other bindings,
 * the root field and the constructor are public, so a caller can also build an instance directly
 * from views it already holds.
 */
package de.sellato.myposterapp.feature.account.databinding;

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

public final class OrdersItemBinding implements ViewBinding {
  /**
   * Public, unlike the other bindings' private root, so callers can read it directly as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView dateAndNumArticlesTextView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusNameTextView;

  /**
   * Public and unchecked: unlike bind, this constructor does no null or type checks, so a caller
   * using it directly must pass the right non-null views itself.
   */
  public OrdersItemBinding(@NonNull ConstraintLayout rootView, @NonNull View colorIndicator,
      @NonNull TextView dateAndNumArticlesTextView, @NonNull ImageView image,
      @NonNull TextView numberTextView, @NonNull TextView price, @NonNull ImageView statusIcon,
      @NonNull TextView statusNameTextView) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.dateAndNumArticlesTextView = dateAndNumArticlesTextView;
    this.image = image;
    this.numberTextView = numberTextView;
    this.price = price;
    this.statusIcon = statusIcon;
    this.statusNameTextView = statusNameTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static OrdersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the layout's own
    // ConstraintLayout root.
    View root = inflater.inflate(R.layout.orders_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID whose lookup returned null. Lookups run in field order, so
    // colorIndicator is checked first.
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }
      id = R.id.dateAndNumArticlesTextView;
      TextView dateAndNumArticlesTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndNumArticlesTextView == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.statusNameTextView;
      TextView statusNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusNameTextView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // every lookup has succeeded.
      return new OrdersItemBinding((ConstraintLayout) rootView, colorIndicator, dateAndNumArticlesTextView, image, numberTextView, price, statusIcon, statusNameTextView);
    }
    // Builds the readable package:type/entry name for the message. This line is reached only via a
    // break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
