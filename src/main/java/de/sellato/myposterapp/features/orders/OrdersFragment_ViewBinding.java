/*
 * Looks up the orders screen's swipe layout, empty view, empty text and list by id and stores them
 * in an OrdersFragment's fields, then nulls them on unbind. A second unbind throws.
 */
package de.sellato.myposterapp.features.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class OrdersFragment_ViewBinding implements Unbinder {

  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.orders_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Unlike the other lookups, this one checks no type, because the field is a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.orders_empty, "field 'emptyView'");
    target.emptyInfo = Utils.findRequiredViewAsType(source, R.id.orders_empty_info, "field 'emptyInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.orders_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.emptyView = null;
    target.emptyInfo = null;
    target.recyclerView = null;
  }
}
