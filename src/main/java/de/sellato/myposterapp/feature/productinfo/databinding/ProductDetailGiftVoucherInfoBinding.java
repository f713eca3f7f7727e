package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the gift voucher info views. The caller supplies them, and nothing here looks them up.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailGiftVoucherInfoBinding implements ViewBinding {
  public final TextView amountText;

  public final View designClickTarget;

  public final TextView designInfo;

  public final TextView giftVoucherDescription;

  public final SellatoRecyclerView priceList;

  public final TextView selectedDesign;

  public final ConstraintLayout rootView;

  // Nothing is checked. A null argument leaves a null public field, and getRoot() returns the root
  // typed as View.
  public ProductDetailGiftVoucherInfoBinding(
      ConstraintLayout rootView,
      TextView amountText,
      View designClickTarget,
      TextView designInfo,
      TextView giftVoucherDescription,
      SellatoRecyclerView priceList,
      TextView selectedDesign
  ) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.designClickTarget = designClickTarget;
    this.designInfo = designInfo;
    this.giftVoucherDescription = giftVoucherDescription;
    this.priceList = priceList;
    this.selectedDesign = selectedDesign;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
