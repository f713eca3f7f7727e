package de.sellato.myposterapp.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps only the root ConstraintLayout. The layout exposes no child views.
 */
public final class FramesCategoryHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FramesCategoryHeaderItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
