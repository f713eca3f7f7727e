/*
 * Wraps the grid image item layout, whose root is itself an ImageSelectionImageView with no child
 * views to resolve, so bind only casts the root and cannot fail with a missing-view error.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView;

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

  @NonNull
  public static ImagePickerGridImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerGridImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the view passed to bind is the item root, not the
    // parent.
    View root = inflater.inflate(R.layout.image_picker_grid_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerGridImageItemBinding bind(@NonNull View rootView) {
    // There are no lookups here; if the layout's root were some other view type, this cast would
    // throw ClassCastException instead.
    return new ImagePickerGridImageItemBinding((ImageSelectionImageView) rootView);
  }
}
