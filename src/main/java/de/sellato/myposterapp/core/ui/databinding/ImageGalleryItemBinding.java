package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The item layout is a single ImageView, so the root is the only view held.
 */
public final class ImageGalleryItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public ImageGalleryItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
