/*
 * Binds the calendar template overview item layout to its headline, image, name and RefinementView
 * children. inflate builds the tree and passes the root to bind. bind checks the four IDs in order
 * and throws on the first one that is missing.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;

import de.sellato.myposterapp.R;

public final class CalendarTemplateOverviewTemplateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RefinementView refinementView;

  private CalendarTemplateOverviewTemplateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headline, @NonNull ImageView image, @NonNull TextView name, @NonNull RefinementView refinementView) {
    this.rootView = rootView;
    this.headline = headline;
    this.image = image;
    this.name = name;
    this.refinementView = refinementView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTemplateOverviewTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form gives no parent and no attaching. The caller adds the root where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTemplateOverviewTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the row root as the returned view, and the optional
    // addView follows.
    View root = inflater.inflate(R.layout.calendar_template_overview_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTemplateOverviewTemplateItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // RefinementView is an app view type, so the layout must declare this ID on that class or a
      // subclass for the typed lookup to succeed.
      id = R.id.refinementView;
      RefinementView refinementView = ViewBindings.findChildViewById(rootView, id);
      if (refinementView == null) {
        break missingId;
      }

      // All four views were found at this point. The cast throws if the root is not a
      // ConstraintLayout.
      return new CalendarTemplateOverviewTemplateItemBinding((ConstraintLayout) rootView, headline, image, name, refinementView);
    }
    // Only the first missing ID is reported. If both image and name are absent, the message names
    // image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
