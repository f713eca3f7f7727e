/*
 * Binds a photobox photo item, a LinearLayout holding a photo view, minus and plus buttons and a
 * quantity text, to typed fields. inflate builds the view and defers to bind, which looks up all
 * four children and builds the binding only when each one is found.
 */
package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView;

public final class PhotoboxPhotoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final PhotoboxPhotoView photo;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final TextView quantity;

  public PhotoboxPhotoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView minusButton, @NonNull PhotoboxPhotoView photo,
      @NonNull ImageView plusButton, @NonNull TextView quantity) {
    this.rootView = rootView;
    this.minusButton = minusButton;
    this.photo = photo;
    this.plusButton = plusButton;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the view is added by hand,
    // so the parent must then be non-null.
    View root = inflater.inflate(R.layout.photobox_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order minus, photo, plus, quantity. For example, if photo and quantity
      // are both missing, id stops at photo and the error names only that one.
      id = R.id.minusButton;
      ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }
      id = R.id.photo;
      // The photo field uses a custom view type, so the view at this id in the layout must be of
      // that class for the assignment to hold.
      PhotoboxPhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      id = R.id.plusButton;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }
      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // Argument order matches the constructor: root, minus, photo, plus, quantity; the root must
      // be a LinearLayout.
      return new PhotoboxPhotoItemBinding((LinearLayout) rootView, minusButton, photo, plusButton, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
