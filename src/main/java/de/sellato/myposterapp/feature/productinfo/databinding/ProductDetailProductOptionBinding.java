package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the option title, its divider and its list. Every field is final and non-null once
 * constructed.
 */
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
   * Parameter order follows field order here: root, divider, list, title. Keep call sites in this
   * order.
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
}
