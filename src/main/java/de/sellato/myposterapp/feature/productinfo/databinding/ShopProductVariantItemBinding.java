/*
 * Holds typed references to the views of the shop_product_variant_item layout: a LinearLayout root
 * with a name TextView, a current-price TextView and a StrikeTextView for the original price. The
 * inflate overloads pass the root to bind. bind finds name, priceCurrent and priceOriginal in that
 * order and throws a NullPointerException naming the first one missing.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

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
   * name and priceCurrent are both TextViews, so swapping them compiles but shows the price in the
   * name slot. priceOriginal has its own type and cannot be swapped with them.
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

  @NonNull
  public static ShopProductVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by the branch below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_product_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductVariantItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks with id set to that view. For example, a missing priceOriginal leaves
    // id equal to R.id.priceOriginal after name and priceCurrent pass.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.priceCurrent;
      TextView priceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrent == null) {
        break missingId;
      }

      id = R.id.priceOriginal;
      StrikeTextView priceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (priceOriginal == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException here.
      return new ShopProductVariantItemBinding((LinearLayout) rootView, name, priceCurrent, priceOriginal);
    }
    // Turns the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
