package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the top-seller title and list. Both are final and set once.
 */
public final class ProductDetailTopsellersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SellatoRecyclerView topsellersRecyclerView;

  @NonNull
  public final TextView topsellersTitleView;

  /**
   * The title comes before the recycler view here, the reverse of the field order. Callers must
   * follow this parameter order.
   */
  public ProductDetailTopsellersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView topsellersTitleView,
      @NonNull SellatoRecyclerView topsellersRecyclerView) {
    this.rootView = rootView;
    this.topsellersRecyclerView = topsellersRecyclerView;
    this.topsellersTitleView = topsellersTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
