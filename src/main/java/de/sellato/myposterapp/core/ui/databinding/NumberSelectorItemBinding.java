package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The layout root is itself the TextView, so rootView and getRoot give the same single view.
 */
public final class NumberSelectorItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public NumberSelectorItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
