package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

/**
 * Binding for a template tile in the overview, with a cover image, name text and refinement view
 * under a ConstraintLayout. It is built only through its public constructor, which stores the
 * given views without checking them.
 */
public final class PhotobookTemplateOverviewTemplateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView coverImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final RefinementView refinementView;

  public PhotobookTemplateOverviewTemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerImageView coverImage, @NonNull TextView name,
      @NonNull RefinementView refinementView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.name = name;
    this.refinementView = refinementView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
