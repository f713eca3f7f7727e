package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.canvas.RefinementView;

/**
 * Holds one refinement entry: its name text and its RefinementView. The root is a LinearLayout.
 */
public final class RefinementItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RefinementView refinementView;

  /**
   * name and refinementView differ in type, so a mix-up fails to compile.
   */
  public RefinementItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull RefinementView refinementView) {
    this.rootView = rootView;
    this.name = name;
    this.refinementView = refinementView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
