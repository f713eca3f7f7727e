/*
 * Holds typed references to the views of the product_detail_long_info layout: a LinearLayout root,
 * a LinearLayout for bullet points and a TextView for the long text. Both inflate overloads end in
 * bind, and callers that already have an inflated root can call bind directly. bind looks up each
 * child by id and builds the binding only when every child is found; otherwise it throws, naming
 * the first missing id.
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

public final class ProductDetailLongInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bulletPointsContainer;

  @NonNull
  public final TextView longInfoView;

  public ProductDetailLongInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bulletPointsContainer, @NonNull TextView longInfoView) {
    this.rootView = rootView;
    this.bulletPointsContainer = bulletPointsContainer;
    this.longInfoView = longInfoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailLongInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailLongInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent, while the branch below decides whether to add the view. If attachToParent is true,
    // parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.product_detail_long_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailLongInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null check, so a break leaves id naming the
    // first missing view. For example, a layout with bulletPointsContainer but no longInfoView
    // passes the first check and breaks with id equal to R.id.longInfoView.
    missingId: {
      id = R.id.bulletPointsContainer;
      LinearLayout bulletPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointsContainer == null) {
        break missingId;
      }

      id = R.id.longInfoView;
      TextView longInfoView = ViewBindings.findChildViewById(rootView, id);
      if (longInfoView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ProductDetailLongInfoBinding((LinearLayout) rootView, bulletPointsContainer, longInfoView);
    }
    // Turns the numeric id left by the break into its full resource name, so the exception message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
