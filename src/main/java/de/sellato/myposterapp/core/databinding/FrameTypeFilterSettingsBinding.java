package de.sellato.myposterapp.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.CollapsingSection;

/**
 * Wraps only the root CollapsingSection. This layout exposes no child views.
 */
public final class FrameTypeFilterSettingsBinding implements ViewBinding {
  @NonNull
  public final CollapsingSection rootView;

  public FrameTypeFilterSettingsBinding(@NonNull CollapsingSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
