package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Typed references into a collapsing box layout: header content, header click target, indicator
 * arrow and body content. There is no bind or inflate here, so callers must pass every view
 * themselves.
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
}
