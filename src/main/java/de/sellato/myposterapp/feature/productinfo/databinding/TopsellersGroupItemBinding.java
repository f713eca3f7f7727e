package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.CollapsingBox;

/**
 * The root CollapsingBox is the only view this binding holds.
 */
public final class TopsellersGroupItemBinding implements ViewBinding {
  @NonNull
  public final CollapsingBox rootView;

  public TopsellersGroupItemBinding(@NonNull CollapsingBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
