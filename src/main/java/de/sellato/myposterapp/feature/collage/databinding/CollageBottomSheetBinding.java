package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the sheet's root FrameLayout plus the nested bindings of the fill-settings and layouts
 * sections. Each nested binding has its own root view.
 */
public final class CollageBottomSheetBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CollageFillSettingsBinding fillSettingsContainer;

  public final CollageLayoutsBinding layoutsContainer;

  public CollageBottomSheetBinding(FrameLayout rootView,
      CollageFillSettingsBinding fillSettingsContainer,
      CollageLayoutsBinding layoutsContainer) {
    this.rootView = rootView;
    this.fillSettingsContainer = fillSettingsContainer;
    this.layoutsContainer = layoutsContainer;
  }

  /**
   * Returns the outer FrameLayout, not the root of either nested binding.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
