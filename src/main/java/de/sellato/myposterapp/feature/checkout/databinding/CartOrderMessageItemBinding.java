package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The whole item is one TextView, so the root and the only view coincide.
 */
public final class CartOrderMessageItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CartOrderMessageItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
