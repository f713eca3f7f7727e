package de.sellato.myposterapp.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView;

/**
 * The item is a single ImageSelectionImageView, so the root is also the only view held.
 */
public final class ImagePickerGridImageItemBinding implements ViewBinding {
  @NonNull public final ImageSelectionImageView rootView;

  public ImagePickerGridImageItemBinding(@NonNull ImageSelectionImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
