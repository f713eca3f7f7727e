/*
 * Resolves the five named children of a collapsing box layout from its root and keeps them in
 * final fields. bind looks each one up in a fixed order and stops at the first missing one,
 * reporting that id by resource name. There is no inflate method, so callers pass an already
 * inflated view.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.core.ui.R;

/**
 * Typed references into a collapsing box layout: header content, header click target, indicator
 * arrow and body content.
 */
public final class CollapsingBoxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bodyContent;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View headerClickTarget;

  @NonNull
  public final FrameLayout headerContent;

  @NonNull
  public final ImageView indicatorArrow;

  public CollapsingBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bodyContent, @NonNull ConstraintLayout container,
      @NonNull View headerClickTarget, @NonNull FrameLayout headerContent,
      @NonNull ImageView indicatorArrow) {
    this.rootView = rootView;
    this.bodyContent = bodyContent;
    this.container = container;
    this.headerClickTarget = headerClickTarget;
    this.headerContent = headerContent;
    this.indicatorArrow = indicatorArrow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingBoxBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the single throw below, while full
    // success returns from inside it.
    missingId: {
      id = R.id.bodyContent;
      FrameLayout bodyContent = ViewBindings.findChildViewById(rootView, id);
      if (bodyContent == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerClickTarget;
      View headerClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (headerClickTarget == null) {
        break missingId;
      }

      id = R.id.headerContent;
      FrameLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.indicatorArrow;
      ImageView indicatorArrow = ViewBindings.findChildViewById(rootView, id);
      if (indicatorArrow == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root itself must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new CollapsingBoxBinding((ConstraintLayout) rootView, bodyContent, container,
          headerClickTarget, headerContent, indicatorArrow);
    }
    // Example: if headerContent is absent, the first three lookups pass and id is
    // R.id.headerContent when the break happens. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
