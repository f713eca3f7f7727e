package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.PriceView;

/**
 * Binding for the headline layout. The content fragment builds it for its included headline.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailHeadlineBinding implements ViewBinding {
  public final ConstraintLayout headlineContainer;

  public final TextView nameView;

  public final PriceView priceView;

  public final TextView sublineView;

  public final ConstraintLayout rootView;

  // When built for the content fragment's include, rootView and headlineContainer are the same
  // view. The caller has already found all three children.
  public ProductDetailHeadlineBinding(
      ConstraintLayout rootView,
      ConstraintLayout headlineContainer,
      TextView nameView,
      PriceView priceView,
      TextView sublineView
  ) {
    this.rootView = rootView;
    this.headlineContainer = headlineContainer;
    this.nameView = nameView;
    this.priceView = priceView;
    this.sublineView = sublineView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
