/*
 * Holds typed references to the views of the product_detail_product_option layout: a LinearLayout
 * root holding a MaterialDivider, a SellatoRecyclerView and a title TextView. Whether a caller
 * inflates through an overload or passes an existing root, construction goes through bind. bind
 * checks the divider, the recycler view and the title in that order, building the binding only if
 * all three are found. The first missing one ends the lookups and is reported by its resource name
 * in a NullPointerException.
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

import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ProductDetailProductOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialDivider productOptionDivider;

  @NonNull
  public final SellatoRecyclerView productOptionRecyclerView;

  @NonNull
  public final TextView productOptionTitle;

  /**
   * Each of the three children has a distinct type, so an argument-order mistake fails to compile.
   * The root is passed separately and backs getRoot.
   */
  public ProductDetailProductOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialDivider productOptionDivider,
      @NonNull SellatoRecyclerView productOptionRecyclerView,
      @NonNull TextView productOptionTitle) {
    this.rootView = rootView;
    this.productOptionDivider = productOptionDivider;
    this.productOptionRecyclerView = productOptionRecyclerView;
    this.productOptionTitle = productOptionTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailProductOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailProductOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params. Adding the
    // view is left to the branch below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.product_detail_product_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailProductOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. Each break skips the
    // remaining lookups and falls through to the throw below, with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.productOptionDivider;
      MaterialDivider productOptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (productOptionDivider == null) {
        break missingId;
      }

      id = R.id.productOptionRecyclerView;
      SellatoRecyclerView productOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.productOptionTitle;
      TextView productOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (productOptionTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException after the
      // lookups have passed.
      return new ProductDetailProductOptionBinding((LinearLayout) rootView, productOptionDivider, productOptionRecyclerView, productOptionTitle);
    }
    // Resolves the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
