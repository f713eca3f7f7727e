/*
 * Shows a list of formats in a RecyclerView, each row with its translated name and a price.
 * setItems replaces the rows and can also replace a parallel list of price pairs whose index
 * matches the item position. onBindViewHolder fills each row from both lists, and shows an
 * updating text while no pair exists for that position. A tap on a row is turned back into the
 * item at the tapped position and passed to the listener set by setOnItemClickListener.
 */
package de.sellato.myposterapp.features.material;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.callback.Callback;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.model.Format;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.views.StrikeTextView;

import java.util.ArrayList;
import java.util.List;

public class TopsellersAdapter extends RecyclerView.Adapter<TopsellersAdapter.ViewHolder> {
  /**
   * items and prices are matched only by index, so prices.get(i) must belong to items.get(i).
   * prices may be shorter than items.
   */
  private final List<Format> items;
  private final List<Pair<Float, Float>> prices;
  private final StringProvider translations;
  /**
   * May be null, in which case taps are ignored.
   */
  private Callback<Format> clickListener;

  public TopsellersAdapter(StringProvider translations) {
    this.translations = translations;
    this.items = new ArrayList<>();
    this.prices = new ArrayList<>();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
    // passed so the row's layout params are resolved against it.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.topsellers_item, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final Format format = items.get(position);

    // The listener asks the holder for its position at click time instead of capturing position
    // here, because rows can move after binding.
    holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    holder.name.setText(translations.getName(format));

    // Prices may not be loaded yet; each pair holds (current, original) price
    if (prices.size() > position) {
      Pair<Float, Float> prices = this.prices.get(position);
      // A pair (8.99, 12.99) counts as a discount: the price gets the discount colour and the
      // strike view shows 12.99. For (12.99, 12.99) the normal colour is used and the strike text
      // is cleared, which also wipes text left over from a recycled row.
      if (prices.first < prices.second) {
        holder.price.setTextColor(ContextCompat.getColor(holder.price.getContext(),
            R.color.discount));
        holder.strikePrice.setText(PriceFormatter.format(prices.second, translations.getCurrency()));
      } else {
        holder.price.setTextColor(ContextCompat.getColor(holder.price.getContext(),
            R.color.primary_text_light));
        holder.strikePrice.setText("");
      }

      holder.price.setText(PriceFormatter.format(prices.first, translations.getCurrency()));
    } else {
      // A recycled holder may still show an old struck price, so it is cleared here too.
      holder.strikePrice.setText("");
      holder.price.setText(translations.getText("priceUpdatingShort"));
    }
  }

  void onItemClick(ViewHolder holder, View view) {
    // NO_POSITION means the holder is not tied to an adapter row, for example after the row was
    // removed; passing it to items.get would fail.
    int position = holder.getAdapterPosition();
    if (clickListener != null && position != RecyclerView.NO_POSITION) {
      clickListener.call(items.get(position));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * The items are copied into the adapter's own list. A null prices list keeps the prices stored
   * before and redraws all rows; otherwise prices are replaced and rows from 0 to items.size() are
   * rebound, or all rows are redrawn when the item count changed.
   */
  public void setItems(@NonNull List<Format> items, @Nullable List<Pair<Float, Float>> prices) {
    // The old size must be read before clear, to decide below whether rows can be rebound in
    // place.
    int oldCount = this.items.size();
    this.items.clear();
    this.items.addAll(items);

    if (prices == null) {
      notifyDataSetChanged();
    } else {
      this.prices.clear();
      this.prices.addAll(prices);
      // An unchanged count means only content changed. A different count needs a full refresh
      // because rows appeared or disappeared.
      if (oldCount == items.size()) {
        notifyItemRangeChanged(0, items.size());
      } else {
        notifyDataSetChanged();
      }
    }
  }

  public void setOnItemClickListener(@Nullable Callback<Format> callback) {
    this.clickListener = callback;
  }

  /**
   * ButterKnife binds the row views to these fields in the constructor, so they are set before
   * onBindViewHolder uses them.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.top_sellers_item_name)
    TextView name;
    @BindView(R.id.top_sellers_item_price)
    TextView price;
    @BindView(R.id.top_sellers_item_strike_price)
    StrikeTextView strikePrice;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
