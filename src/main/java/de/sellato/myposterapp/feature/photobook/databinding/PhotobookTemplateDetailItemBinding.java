package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

/**
 * Holds the root, page image and refinement view of a detail item. It has no bind or inflate, so
 * callers build it from views they already hold.
 */
public final class PhotobookTemplateDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView pageImage;

  @NonNull
  public final RefinementView refinementView;

  public PhotobookTemplateDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerImageView pageImage, @NonNull RefinementView refinementView) {
    this.rootView = rootView;
    this.pageImage = pageImage;
    this.refinementView = refinementView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
