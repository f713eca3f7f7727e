package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and priceText are both TextViews, so nothing here stops one view from filling both.
 */
public final class GiftVoucherPriceItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView priceText;

  public GiftVoucherPriceItemBinding(@NonNull TextView rootView, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
