package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.databinding.PriceTotalBinding;

/**
 * Pairs a FrameLayout root with the binding of the price total layout it contains.
 */
public final class CartPriceTotalItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PriceTotalBinding priceTotalContainer;

  public CartPriceTotalItemBinding(@NonNull FrameLayout rootView,
      @NonNull PriceTotalBinding priceTotalContainer) {
    this.rootView = rootView;
    this.priceTotalContainer = priceTotalContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
