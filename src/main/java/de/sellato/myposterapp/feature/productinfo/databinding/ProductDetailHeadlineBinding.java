/*
 * Binds the product_detail_headline layout, whose ConstraintLayout root is exposed both as
 * rootView and as headlineContainer, to a name TextView, a PriceView and a subline TextView. bind
 * makes the same three lookups that ProductDetailContentFragmentBinding repeats inline for its
 * headline view, and throws a NullPointerException naming the first missing one.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.PriceView;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailHeadlineBinding implements ViewBinding {
  // Same object as rootView; bind stores the cast root in both fields.
  public final ConstraintLayout headlineContainer;

  public final TextView nameView;

  public final PriceView priceView;

  public final TextView sublineView;

  public final ConstraintLayout rootView;

  // Public, and also called directly by ProductDetailContentFragmentBinding with the same view as
  // both first arguments.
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

  @NonNull
  public static ProductDetailHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailHeadlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is reported.
      ConstraintLayout headlineContainer = (ConstraintLayout) rootView;
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.priceView;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.sublineView;
      TextView sublineView = ViewBindings.findChildViewById(rootView, id);
      if (sublineView == null) {
        break missingId;
      }

      // The root is cast a second time and passed alongside headlineContainer, which already
      // refers to the same view.
      return new ProductDetailHeadlineBinding((ConstraintLayout) rootView, headlineContainer, nameView, priceView, sublineView);
    }
    // For example, if sublineView is absent, nameView and priceView were found and the message
    // names R.id.sublineView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
