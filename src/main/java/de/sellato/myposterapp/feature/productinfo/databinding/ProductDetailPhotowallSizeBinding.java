package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the size headline and its list. getRoot returns rootView, the LinearLayout passed in
 * first, not the list.
 */
public final class ProductDetailPhotowallSizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sizeHeadline;

  @NonNull
  public final SellatoRecyclerView sizeRecyclerView;

  /**
   * rootView comes first. The headline comes before the recycler view.
   */
  public ProductDetailPhotowallSizeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sizeHeadline, @NonNull SellatoRecyclerView sizeRecyclerView) {
    this.rootView = rootView;
    this.sizeHeadline = sizeHeadline;
    this.sizeRecyclerView = sizeRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
