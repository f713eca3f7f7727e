/*
 * Looks up the five row containers of one order list item by id and stores them in a ViewHolder's
 * fields, then nulls those fields on unbind. The constructor runs once per inflated item view.
 */
package de.sellato.myposterapp.features.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.sellato.myposterapp.R;

public class OrdersAdapter$ViewHolder_ViewBinding implements Unbinder {

  private OrdersAdapter.ViewHolder target;

  @UiThread
  public OrdersAdapter$ViewHolder_ViewBinding(OrdersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a ViewGroup, and the quoted string
    // names the field in that error.
    target.date = Utils.findRequiredViewAsType(source, R.id.orders_item_date, "field 'date'", ViewGroup.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.orders_item_number, "field 'number'", ViewGroup.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.orders_item_sum, "field 'sum'", ViewGroup.class);
    target.articlesAmount = Utils.findRequiredViewAsType(source, R.id.orders_item_articles_amount, "field 'articlesAmount'", ViewGroup.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.orders_item_status, "field 'status'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind hit the null check and throw.
    this.target = null;

    target.date = null;
    target.number = null;
    target.sum = null;
    target.articlesAmount = null;
    target.status = null;
  }
}
