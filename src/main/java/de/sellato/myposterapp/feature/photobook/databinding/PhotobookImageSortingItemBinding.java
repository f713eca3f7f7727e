/*
 * Binds the photobook image sorting item layout, whose root is itself the only view of interest, a
 * ShimmerImageView.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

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

  @NonNull
  public static PhotobookImageSortingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookImageSortingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photobook_image_sorting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookImageSortingItemBinding bind(@NonNull View rootView) {
    // No id lookup is needed because the root view is the image view, so rootView and imageView
    // hold the same object and there is no missing-view error path.
    ShimmerImageView imageView = (ShimmerImageView) rootView;

    // If the layout's root is not a ShimmerImageView, the cast above throws ClassCastException
    // before this line.
    return new PhotobookImageSortingItemBinding((ShimmerImageView) rootView, imageView);
  }
}
