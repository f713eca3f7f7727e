package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

/**
 * Binding for one sorting item whose root is itself a ShimmerImageView. imageView is held next to
 * it.
 */
public final class PhotobookImageSortingItemBinding implements ViewBinding {
  public final ShimmerImageView rootView;

  public final ShimmerImageView imageView;

  public PhotobookImageSortingItemBinding(ShimmerImageView rootView,
      ShimmerImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
