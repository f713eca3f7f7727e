/*
 * Binds the calendar_detail_gallery_item layout, a FrameLayout root holding an ImageView and a
 * RefinementView. inflate creates the tree and passes its root to bind, which requires both
 * children and throws, naming the first absent one.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;

public final class CalendarDetailGalleryItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RefinementView refinement;

  public CalendarDetailGalleryItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull RefinementView refinement) {
    this.rootView = rootView;
    this.image = image;
    this.refinement = refinement;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDetailGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDetailGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.calendar_detail_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDetailGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Checked only after image was found, so when both views are missing the message names
      // image.
      id = R.id.refinement;
      RefinementView refinement = ViewBindings.findChildViewById(rootView, id);
      if (refinement == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CalendarDetailGalleryItemBinding((FrameLayout) rootView, image, refinement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
