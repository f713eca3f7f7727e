package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the collapsing section layout. rootView is the layout root, and getRoot
 * returns it unchanged.
 */
public final class CollapsingSectionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout section;

  @NonNull
  public final ImageButton toggleArrow;

  public CollapsingSectionBinding(@NonNull View rootView, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout section, @NonNull ImageButton toggleArrow) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.section = section;
    this.toggleArrow = toggleArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
