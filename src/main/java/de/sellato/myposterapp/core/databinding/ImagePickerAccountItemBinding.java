/*
 * Holds the views of one account item in the image picker layout: a logout button, a profile image
 * and a text view inside a ConstraintLayout. inflate builds the view tree and hands its root to
 * bind. bind resolves the three children in the order button, image, text, and either returns a
 * complete binding or throws.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class ImagePickerAccountItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton accountLogoutButton;

  @NonNull public final ShapeImageView accountProfileImage;

  @NonNull public final TextView accountText;

  public ImagePickerAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton accountLogoutButton, @NonNull ShapeImageView accountProfileImage,
      @NonNull TextView accountText) {
    this.rootView = rootView;
    this.accountLogoutButton = accountLogoutButton;
    this.accountProfileImage = accountProfileImage;
    this.accountText = accountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_picker_account_item, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since the root is added
    // to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerAccountItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so on a break id names exactly the view that was
    // missing. For example, if accountProfileImage is absent, id is R.id.accountProfileImage and
    // accountText is never searched.
    missingId: {
      id = R.id.accountLogoutButton;
      MaterialButton accountLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (accountLogoutButton == null) {
        break missingId;
      }
      id = R.id.accountProfileImage;
      ShapeImageView accountProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (accountProfileImage == null) {
        break missingId;
      }
      id = R.id.accountText;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ImagePickerAccountItemBinding((ConstraintLayout) rootView, accountLogoutButton, accountProfileImage, accountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
