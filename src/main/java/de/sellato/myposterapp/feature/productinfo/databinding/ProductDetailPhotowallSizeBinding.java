/*
 * Holds typed references to the views of the product_detail_photowall_size layout: a LinearLayout
 * root with a headline TextView and a SellatoRecyclerView. The inflate overloads inflate the
 * layout and hand the root to bind. bind looks up the two children by id in order, returns the
 * binding when both exist, and otherwise throws a NullPointerException naming the missing id.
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

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ProductDetailPhotowallSizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sizeHeadline;

  @NonNull
  public final SellatoRecyclerView sizeRecyclerView;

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

  @NonNull
  public static ProductDetailPhotowallSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false. The view is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailPhotowallSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater itself. The branch below adds the view, and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.product_detail_photowall_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailPhotowallSizeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the id that failed. If only
    // sizeRecyclerView is absent, the headline check passes and id is R.id.sizeRecyclerView when
    // the block is left.
    missingId: {
      id = R.id.sizeHeadline;
      TextView sizeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (sizeHeadline == null) {
        break missingId;
      }

      id = R.id.sizeRecyclerView;
      SellatoRecyclerView sizeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sizeRecyclerView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException here.
      return new ProductDetailPhotowallSizeBinding((LinearLayout) rootView, sizeHeadline, sizeRecyclerView);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
