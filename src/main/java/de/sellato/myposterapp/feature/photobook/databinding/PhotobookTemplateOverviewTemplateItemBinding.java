/*
 * Binds one template entry of the overview list: a ConstraintLayout root with a cover image, a
 * name text and a refinement view. inflate inflates the entry layout and passes it to bind, which
 * finds the three children in order and throws an exception naming the first one it does not find.
 * The root field and the constructor are public, as in the other item bindings.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.TextView;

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

public final class PhotobookTemplateOverviewTemplateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShimmerImageView coverImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final RefinementView refinementView;

  /**
   * Public, so code can build an instance from views it already holds, and bind's lookups are then
   * skipped.
   */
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

  @NonNull
  public static PhotobookTemplateOverviewTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateOverviewTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout params only; attachToRoot stays false, and
    // attaching is handled below.
    View root = inflater.inflate(R.layout.photobook_template_overview_template_item, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTemplateOverviewTemplateItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order coverImage, name, refinementView. For example, if only name is
    // absent, coverImage succeeds, id becomes the name id, and the break reports it.
    missingId: {
      id = R.id.coverImage;
      ShimmerImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.refinementView;
      RefinementView refinementView = ViewBindings.findChildViewById(rootView, id);
      if (refinementView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, even when all
      // three children were found.
      return new PhotobookTemplateOverviewTemplateItemBinding((ConstraintLayout) rootView, coverImage, name, refinementView);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
