/*
 * Shows a sorted list of cart accessory items in a RecyclerView, each row with name, image,
 * quantity, plus and minus buttons and a price area that a per-row status can swap for a progress
 * bar or an error icon. setItems replaces the whole list and drops all statuses, while
 * setItemStatus, removeItem and insertItem change single rows. Statuses are keyed by list
 * position, so removeItem and insertItem shift those keys to keep them on the same items. Button
 * taps go to the optional action listener with the row's current position.
 */
package de.sellato.myposterapp.features.cart;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.e.a.u;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.services.AppComponent;
import de.sellato.myposterapp.shared.services.ImageUrlBuilder;
import de.sellato.myposterapp.shared.services.StringProvider;
import de.sellato.myposterapp.shared.model.AccessoryItem;
import de.sellato.myposterapp.shared.callback.IntPairCallback;
import de.sellato.myposterapp.shared.util.PriceFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartAccessoriesAdapter extends RecyclerView.Adapter<CartAccessoriesAdapter.ViewHolder> {
    private final u picasso;
    private final ImageUrlBuilder imageUrlBuilder;
    private final StringProvider productNameFormatter;
    /**
     * Supplies the currency passed to PriceFormatter for both prices in a row.
     */
    private final AppComponent settingsProvider;

    private final List<AccessoryItem> items;
    /**
     * Maps list position to row status; positions with no entry read as 0 and show prices. Keys
     * are positions, not items, so they must move whenever rows are inserted or removed.
     */
    private final SparseIntArray itemStatuses;

    /**
     * While null, taps on the plus and minus buttons are ignored.
     */
    @Nullable private IntPairCallback<Integer, Integer> actionListener;

    public CartAccessoriesAdapter(final u picasso, final AppComponent settingsProvider, final ImageUrlBuilder imageUrlBuilder, final StringProvider productNameFormatter) {
        this.picasso = picasso;
        this.settingsProvider = settingsProvider;
        this.imageUrlBuilder = imageUrlBuilder;
        this.productNameFormatter = productNameFormatter;
        items = new ArrayList<>();
        itemStatuses = new SparseIntArray();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * The three option lines are hidden once per created holder and never shown in bindItemView,
     * so recycled rows keep them hidden.
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false));
        viewHolder.materialOption.setVisibility(View.GONE);
        viewHolder.frame.setVisibility(View.GONE);
        viewHolder.mat.setVisibility(View.GONE);
        return viewHolder;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder holder, int position) {
        final AccessoryItem item = items.get(position);

        // the listener receives the adapter position and the action code (2: decrement, 3: increment)
        holder.decrement.setOnClickListener(view -> {
            if (actionListener != null) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // right after inserts or removals that did not rebind this row; it can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                actionListener.call(holder.getAdapterPosition(), 2);
            }
        });
        holder.increment.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.call(holder.getAdapterPosition(), 3);
            }
        });

        holder.name.setText(productNameFormatter.getProductName(item.getProduct()));
        picasso.a(imageUrlBuilder.getImageUrl(item.getProduct().getId())).a(holder.image);

        // status 2 shows the progress bar, status 3 the error icon, anything else the prices
        int imageStatus = itemStatuses.get(position);
        int progressVisibility = View.GONE;
        int errorVisibility = View.GONE;
        int priceVisibility = View.VISIBLE;
        if (imageStatus == 2) {
            progressVisibility = View.VISIBLE;
            priceVisibility = View.GONE;
        } else if (imageStatus == 3) {
            priceVisibility = View.GONE;
            errorVisibility = View.VISIBLE;
        } else {
            // The strike price is set only when the current price is below the original: 8.0
            // against 10.0 shows 10.0 struck and 8.0 as the price, while equal prices set empty
            // text so a recycled row drops an old strike price.
            float currentPrice = item.getPrice();
            float originalPrice = item.getOriginalPrice();
            String strikePriceText = "";
            if (currentPrice < originalPrice) strikePriceText = PriceFormatter.formatPrice(originalPrice, settingsProvider.getCurrency());
            holder.strikePrice.setText(strikePriceText);
            holder.price.setText(PriceFormatter.formatPrice(currentPrice, settingsProvider.getCurrency()));
        }
        holder.priceContainer.setVisibility(priceVisibility);
        holder.progressBar.setVisibility(progressVisibility);
        holder.error.setVisibility(errorVisibility);

        // The quantity is set whatever the status, so it stays visible during loading and error
        // states.
        holder.quantity.setText(String.valueOf(item.getQuantity()));
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * The caller's list is copied and then sorted by AccessoryItem's natural order, so the
     * caller's list keeps its order; statuses are cleared because their keys refer to positions in
     * the old list.
     */
    public void setItems(@NonNull List<AccessoryItem> items) {
        this.items.clear();
        this.items.addAll(items);
        itemStatuses.clear();
        Collections.sort(this.items);
        notifyDataSetChanged();
    }

    public AccessoryItem getItem(int index) {
        return items.get(index);
    }

    /**
     * The item is found by equals, and the passed instance replaces the stored one so the row
     * shows its newer fields; an item not in the list is ignored.
     */
    public void setItemStatus(@NonNull AccessoryItem item, int status) {
        int itemIndex = items.indexOf(item);
        if (itemIndex != -1) {
            items.set(itemIndex, item);
            itemStatuses.put(itemIndex, status);
            notifyItemChanged(itemIndex);
        }
    }

    /**
     * The removed row's status is deleted and higher keys move down by one: with statuses {1:2,
     * 4:3}, removing index 1 leaves {3:3}.
     */
    public void removeItem(@NonNull AccessoryItem item) {
        int index = items.indexOf(item);
        items.remove(index);
        itemStatuses.delete(index);
        shiftItemStatuses(index + 1, -1);
        notifyItemRemoved(index);
    }

    /**
     * index must lie in 0..size or ArrayList.add throws. Keys at or above index move up, so
     * inserting at 1 turns {1:2, 4:3} into {2:2, 5:3}, and the new row starts without a status.
     */
    public void insertItem(@NonNull AccessoryItem item, int index) {
        items.add(index, item);
        shiftItemStatuses(index, 1);
        notifyItemInserted(index);
    }

    /**
     * Builds a new array instead of re-keying in place, because SparseIntArray keeps its keys
     * sorted, so putting moved keys while iterating would shift entries under the loop and could
     * overwrite keys not yet moved.
     */
    private void shiftItemStatuses(int fromIndex, int delta) {
        SparseIntArray shifted = new SparseIntArray();
        for (int i = 0; i < itemStatuses.size(); i++) {
            int key = itemStatuses.keyAt(i);
            shifted.put(key >= fromIndex ? key + delta : key, itemStatuses.valueAt(i));
        }
        itemStatuses.clear();
        for (int i = 0; i < shifted.size(); i++) {
            itemStatuses.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    public void setActionListener(@Nullable IntPairCallback<Integer, Integer> actionListener) {
        this.actionListener = actionListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cart_item_decrement) ImageButton decrement;
        @BindView(R.id.cart_item_increment) ImageButton increment;
        @BindView(R.id.cart_item_image) ImageView image;
        @BindView(R.id.cart_item_material_format) TextView name;
        @BindView(R.id.cart_item_material_option) TextView materialOption;
        @BindView(R.id.cart_item_frame) TextView frame;
        @BindView(R.id.cart_item_mat) TextView mat;
        @BindView(R.id.cart_item_price_container) View priceContainer;
        @BindView(R.id.cart_item_strike_price) TextView strikePrice;
        @BindView(R.id.cart_item_price) TextView price;
        @BindView(R.id.cart_item_progress_bar) ProgressBar progressBar;
        @BindView(R.id.cart_item_error) ImageView error;
        @BindView(R.id.cart_item_quantity) TextView quantity;

        /**
         * ButterKnife.bind fills the annotated fields through the generated
         * ViewHolder_ViewBinding. The disclosure icon is set INVISIBLE rather than GONE, so it
         * still takes up its space in the row layout.
         */
        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            root.findViewById(R.id.cart_item_disclosure_icon).setVisibility(View.INVISIBLE);
        }
    }
}
