/*
 * Holds typed references to the page image and the refinement view of one template detail item,
 * whose root is a ConstraintLayout. inflate inflates the item layout and passes the root to bind,
 * which looks up both children and throws an exception naming the first one it does not find.
 * Unlike the fragment bindings, the root field and the constructor are public.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

public final class PhotobookTemplateDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView pageImage;

  @NonNull
  public final RefinementView refinementView;

  /**
   * Public, so an instance can be built without going through bind, and then none of bind's lookup
   * checks run.
   */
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

  @NonNull
  public static PhotobookTemplateDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photobook_template_detail_item, parent, false);
    // attachToParent set to true needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTemplateDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if pageImage is found but refinementView
    // is not, the exception names refinementView.
    missingId: {
      id = R.id.pageImage;
      ShimmerImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.refinementView;
      RefinementView refinementView = ViewBindings.findChildViewById(rootView, id);
      if (refinementView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      return new PhotobookTemplateDetailItemBinding((ConstraintLayout) rootView, pageImage, refinementView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
