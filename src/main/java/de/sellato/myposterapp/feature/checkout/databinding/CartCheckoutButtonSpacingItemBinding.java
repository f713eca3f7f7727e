package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with no child views; the root is the whole item and may be any View.
 */
public final class CartCheckoutButtonSpacingItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public CartCheckoutButtonSpacingItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
