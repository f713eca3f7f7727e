package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an album tile's views. Because count, name and numImages are all TextViews, a swapped
 * argument order still compiles. The order is count, coverImage, name, numImages.
 */
public final class ImagePickerGridAlbumItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView count;

  @NonNull public final ImageView coverImage;

  @NonNull public final TextView name;

  @NonNull public final TextView numImages;

  public ImagePickerGridAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView count, @NonNull ImageView coverImage, @NonNull TextView name,
      @NonNull TextView numImages) {
    this.rootView = rootView;
    this.count = count;
    this.coverImage = coverImage;
    this.name = name;
    this.numImages = numImages;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
