/*
 * Binds one album cell of the picker grid: a cover image and three text views (count, name,
 * numImages) under a ConstraintLayout. inflate creates the cell and delegates to bind, which can
 * also be called on an already inflated view. bind requires all four children and throws if any is
 * absent.
 */
package de.sellato.myposterapp.core.databinding;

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

public final class ImagePickerGridAlbumItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView count;

  @NonNull public final ImageView coverImage;

  @NonNull public final TextView name;

  @NonNull public final TextView numImages;

  /**
   * Public, so a binding can also be built directly from views a caller already holds, without the
   * id checks in bind.
   */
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

  @NonNull
  public static ImagePickerGridAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerGridAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the root handed to bind is always
    // the cell itself, never the parent.
    View root = inflater.inflate(R.layout.image_picker_grid_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerGridAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // The four children are checked in the order count, coverImage, name, numImages; with both
    // name and numImages missing, the error names name.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.numImages;
      TextView numImages = ViewBindings.findChildViewById(rootView, id);
      if (numImages == null) {
        break missingId;
      }

      return new ImagePickerGridAlbumItemBinding((ConstraintLayout) rootView, count, coverImage, name, numImages);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
