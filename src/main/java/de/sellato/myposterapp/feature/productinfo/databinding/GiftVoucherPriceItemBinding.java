/*
 * Binds the gift_voucher_price_item layout, whose root is itself the price TextView, so no child
 * lookup is needed and bind cannot fail on a missing id.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GiftVoucherPriceItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same TextView object as rootView.
   */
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

  @NonNull
  public static GiftVoucherPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftVoucherPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the TextView itself; attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.gift_voucher_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftVoucherPriceItemBinding bind(@NonNull View rootView) {
    // A root that is not a TextView throws ClassCastException here.
    TextView priceText = (TextView) rootView;
    return new GiftVoucherPriceItemBinding((TextView) rootView, priceText);
  }
}
