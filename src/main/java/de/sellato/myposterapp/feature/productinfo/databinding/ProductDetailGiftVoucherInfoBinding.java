/*
 * Binds the product_detail_gift_voucher_info layout, a ConstraintLayout root, to six children:
 * four TextViews, one field typed only as View and a SellatoRecyclerView named priceList. The
 * inflate overloads delegate to bind, which looks the children up in declaration order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailGiftVoucherInfoBinding implements ViewBinding {
  public final TextView amountText;

  // Typed as plain View, so any view class with this ID passes the lookup, and callers get only
  // View methods on it.
  public final View designClickTarget;

  public final TextView designInfo;

  public final TextView giftVoucherDescription;

  public final SellatoRecyclerView priceList;

  public final TextView selectedDesign;

  // Public and typed as ConstraintLayout, but getRoot returns it only as View.
  public final ConstraintLayout rootView;

  // Public, so callers may pass views that were never checked by bind.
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

  @NonNull
  public static ProductDetailGiftVoucherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailGiftVoucherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; otherwise the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.product_detail_gift_voucher_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailGiftVoucherInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.designClickTarget;
      View designClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (designClickTarget == null) {
        break missingId;
      }

      id = R.id.designInfo;
      TextView designInfo = ViewBindings.findChildViewById(rootView, id);
      if (designInfo == null) {
        break missingId;
      }

      id = R.id.giftVoucherDescription;
      TextView giftVoucherDescription = ViewBindings.findChildViewById(rootView, id);
      if (giftVoucherDescription == null) {
        break missingId;
      }

      id = R.id.priceList;
      SellatoRecyclerView priceList = ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }

      id = R.id.selectedDesign;
      TextView selectedDesign = ViewBindings.findChildViewById(rootView, id);
      if (selectedDesign == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast here throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ProductDetailGiftVoucherInfoBinding((ConstraintLayout) rootView, amountText, designClickTarget, designInfo, giftVoucherDescription, priceList, selectedDesign);
    }
    // For example, if priceList is absent, id holds R.id.priceList and selectedDesign is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
