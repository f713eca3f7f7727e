package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps only the root LinearLayout. The layout exposes no child views.
 */
public final class GridSushiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public GridSushiItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
