package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Holds one variant row: its name, current price and struck-through original price.
 */
public final class ShopProductVariantItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final StrikeTextView priceOriginal;

  /**
   * name and priceCurrent are both TextViews. Keep their order.
   */
  public ShopProductVariantItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView priceCurrent, @NonNull StrikeTextView priceOriginal) {
    this.rootView = rootView;
    this.name = name;
    this.priceCurrent = priceCurrent;
    this.priceOriginal = priceOriginal;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
