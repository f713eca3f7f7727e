package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Holds the views of one account item under a ConstraintLayout root. All four references are
 * passed in ready-made and must be non-null; this class never inflates or looks anything up.
 */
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
}
