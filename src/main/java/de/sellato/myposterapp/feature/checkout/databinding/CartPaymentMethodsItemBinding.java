package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose only view is its FrameLayout root; getRoot returns it typed as View.
 */
public final class CartPaymentMethodsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public CartPaymentMethodsItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
