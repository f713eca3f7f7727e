/*
 * Holds typed references to the views of the product_detail_topsellers layout: a LinearLayout root
 * with a title TextView and a SellatoRecyclerView. The inflate overloads pass the inflated root to
 * bind. bind looks up the title and then the recycler view, builds the binding when both are
 * found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class ProductDetailTopsellersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SellatoRecyclerView topsellersRecyclerView;

  @NonNull
  public final TextView topsellersTitleView;

  /**
   * The parameters run title then recycler view, the reverse of the field declarations above. The
   * assignments below match by name, and bind passes its arguments in this parameter order.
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

  @NonNull
  public static ProductDetailTopsellersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailTopsellersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but attaching is done only by the branch
    // below. That branch needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.product_detail_topsellers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailTopsellersBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked first. If both views are missing, the message names
    // R.id.topsellersTitleView, and the recycler view lookup never runs.
    missingId: {
      id = R.id.topsellersTitleView;
      TextView topsellersTitleView = ViewBindings.findChildViewById(rootView, id);
      if (topsellersTitleView == null) {
        break missingId;
      }

      id = R.id.topsellersRecyclerView;
      SellatoRecyclerView topsellersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topsellersRecyclerView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException after both
      // lookups succeed.
      return new ProductDetailTopsellersBinding((LinearLayout) rootView, topsellersTitleView, topsellersRecyclerView);
    }
    // Reached only through a break, so id is the view that was not found. It is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
