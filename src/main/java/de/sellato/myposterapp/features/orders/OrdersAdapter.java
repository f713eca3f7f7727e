/*
 * Feeds a list of orders to a RecyclerView, one item layout per order, each showing five
 * label-value rows. setOrders replaces the adapter's own list and triggers a full rebind.
 * onBindViewHolder fills the rows from the order at that position, using localized labels from
 * StringProvider and formatting the date, the total with its currency and the article count. A
 * click on an item reports the holder's current adapter position to an optional listener set
 * through setListener.
 */
package de.sellato.myposterapp.features.orders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.localization.StringProvider;
import de.sellato.myposterapp.shared.data.Order;
import de.sellato.myposterapp.shared.callback.Callback;
import de.sellato.myposterapp.shared.util.PriceFormatter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

  private final StringProvider strings;
  /**
   * Owned by the adapter; setOrders copies the caller's elements in, so later changes to the
   * caller's list do not reach it.
   */
  private final List<Order> orders;
  /**
   * Uses the default date style for the default locale. One instance is reused for every bind.
   */
  private final DateFormat dateFormat = DateFormat.getDateInstance();
  private Callback<Integer> listener;

  public OrdersAdapter(StringProvider strings) {
    this.strings = strings;
    orders = new ArrayList<>();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewHolder holder = inflateViewHolder(parent, viewType);

    return holder;
  }

  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_item, parent, false);

    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    bindOrder(holder, position);
  }

  public void bindOrder(ViewHolder holder, int position) {

    // Set again on every bind because holders are recycled. The position is read when the click
    // happens, not captured here, so it stays correct after items move.
    holder.itemView.setOnClickListener(view -> onItemClick(holder, view));

    Order order = orders.get(position);

    ViewHolder.bindRow(holder.date, strings.getOrdersText("order.date"), dateFormat.format(order.getDate()));
    ViewHolder.bindRow(holder.number, strings.getOrdersText("order.identify"), order.getNumber());
    ViewHolder.bindRow(holder.sum, strings.getOrdersText("order.total"), PriceFormatter.format(
      order.getTotal(), order.getCurrency()));

    ViewHolder.bindRow(holder.articlesAmount, strings.getOrdersText("order.number"), String.valueOf(order.getArticleCount()));

    // The status label key is built from the status, e.g. status "shipped" looks up
    // "delivery.shipped".
    ViewHolder.bindRow(holder.status, strings.getOrdersText("delivery.title"), strings.getOrdersText("delivery." + order.getStatus()));

  }

  void onItemClick(ViewHolder holder, View view) {
    if (listener != null) {
      // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
      // removed, and that value is passed on unchanged.
      listener.call(holder.getAdapterPosition());
    }
  }

  @Override
  public int getItemCount() {
    return orders.size();
  }

  public void setOrders(@NonNull List<Order> orders) {
    // Clears and refills rather than swapping the reference, so the final list field keeps
    // pointing at the same list.
    this.orders.clear();
    this.orders.addAll(orders);
    // A full data-set change rebinds every visible item, since no finer change information is
    // kept.
    notifyDataSetChanged();
  }

  public void setListener(@Nullable Callback<Integer> listener) {
    this.listener = listener;
  }

  /**
   * Fields are filled by ButterKnife.bind in the constructor, so all five ids must exist in the
   * orders_item layout.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.orders_item_date)
    ViewGroup date;
    @BindView(R.id.orders_item_number)
    ViewGroup number;
    @BindView(R.id.orders_item_sum)
    ViewGroup sum;
    @BindView(R.id.orders_item_articles_amount)
    ViewGroup articlesAmount;
    @BindView(R.id.orders_item_status)
    ViewGroup status;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    // Each row holds a title text at index 0 and its value at index 1.
    public static void bindRow(@NonNull ViewGroup row, @NonNull String title, @NonNull String content) {
      ((TextView) row.getChildAt(0)).setText(String.format("%s: ", title));
      ((TextView) row.getChildAt(1)).setText(content);
    }

  }

}
