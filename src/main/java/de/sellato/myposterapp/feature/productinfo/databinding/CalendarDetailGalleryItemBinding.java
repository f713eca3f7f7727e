package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;

/**
 * Holds an image and its RefinementView over a FrameLayout root. Callers pass views they already
 * found, and getRoot returns that root.
 */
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
}
