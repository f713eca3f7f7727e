/*
 * Shows the cart's items in a RecyclerView list and reports taps on each row to a single listener.
 * Each row's text, image and price come from the CartItem2 at its position. A per-position state
 * map decides whether the row shows its price, a progress bar or an error icon. setProducts
 * replaces and sorts the whole list and drops all states, while updateItemState, removeItem and
 * insertItem change one item, keep the state keys in line with the list indices and notify only
 * the affected row.
 */
package de.sellato.myposterapp.features.cart;

import android.os.Build;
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
import de.sellato.myposterapp.shared.callback.IntPairCallback;
import de.sellato.myposterapp.shared.core.AppComponent;
import de.sellato.myposterapp.shared.core.StringProvider;
import de.sellato.myposterapp.shared.model.CartItem2;
import de.sellato.myposterapp.shared.model.Mat;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cart_item_background)
        View background;

        @BindView(R.id.cart_item_image)
        ImageView image;

        @BindView(R.id.cart_item_mat)
        TextView mat;

        @BindView(R.id.cart_item_frame)
        TextView frame;

        @BindView(R.id.cart_item_material_format)
        TextView materialFormat;

        @BindView(R.id.cart_item_price)
        TextView price;

        @BindView(R.id.cart_item_price_container)
        View priceContainer;

        @BindView(R.id.cart_item_progress_bar)
        ProgressBar progressBar;

        @BindView(R.id.cart_item_error)
        ImageView error;

        @BindView(R.id.cart_item_decrement)
        ImageButton decrement;

        @BindView(R.id.cart_item_increment)
        ImageButton increment;

        @BindView(R.id.cart_item_quantity)
        TextView quantity;

        @BindView(R.id.cart_item_strike_price)
        TextView strikePrice;

        @BindView(R.id.cart_item_material_option)
        TextView materialOption;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    private final AppComponent appContext;

    private final u picasso;

    private final StringProvider textFormatter;

    private final List<CartItem2> products;

    /**
     * Row state keyed by list index. A position with no entry reads as 0, which falls to the price
     * branch in onBindViewHolder.
     */
    private final SparseIntArray itemStates;

    /**
     * Receives the row's adapter position and an action code: 1 for decrement, 2 for increment and
     * 3 for a tap on the row.
     */
    @Nullable
    private IntPairCallback<Integer, Integer> onItemActionListener;

    public CartProductsAdapter(u picasso, AppComponent appContext, StringProvider textFormatter) {
        this.picasso = picasso;
        this.appContext = appContext;
        this.textFormatter = textFormatter;

        this.products = new ArrayList<>();
        this.itemStates = new SparseIntArray();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartItem2 product = products.get(position);

        // The listeners are attached again on every bind and read the holder's position when
        // clicked, so a recycled or shifted row reports its current index.
        holder.background.setOnClickListener(context -> onBackgroundClick(holder, context));
        holder.decrement.setOnClickListener(view -> onDecrementClick(holder, view));
        holder.increment.setOnClickListener(view -> onIncrementClick(holder, view));

        String materialFormat = String.format("%s, %s", textFormatter.getMaterialText(product.getMaterial()),
                textFormatter.getFormatText(product.getFormat()));
        holder.materialFormat.setText(materialFormat);

        // Line breaks in the option text become spaces so it stays on one line. The line is shown
        // only when the material offers more than one option.
        String optionText = textFormatter.getMaterialOptionText(product.getMaterialOption()).replace("\n", " ");
        holder.materialOption.setText(optionText);
        ViewUtils.setVisible(holder.materialOption, product.getMaterial().getOptions().size() > 1);

        // Without a frame the mat is hidden as well, because a mat is only listed with a frame.
        // With a frame, a null mat or Mat.NONE still hides the mat line.
        if (product.getFrame() == null) {
            holder.frame.setVisibility(View.GONE);
            holder.mat.setVisibility(View.GONE);
        } else {
            String frameText = textFormatter.getFrameText(product.getFrame(), product.getFrameVariant());
            holder.frame.setText(frameText);
            holder.frame.setVisibility(View.VISIBLE);

            if (product.getMat() == null || product.getMat().equals(Mat.NONE)) {
                holder.mat.setVisibility(View.GONE);
            } else {
                String matText = textFormatter.getMatText(product.getMat(), product.getMatVariant());
                holder.mat.setText(matText);
                holder.mat.setVisibility(View.VISIBLE);
            }
        }

        // setTransitionName exists from API 21 on, and the per-position name keeps each row's
        // image distinct for shared-element transitions.
        if (Build.VERSION.SDK_INT >= 21) {
            holder.image.setTransitionName("image" + position);
        }

        String imageUrl = appContext.getImageUrlProvider().getImageUrl(product.getImage());
        picasso.a(imageUrl).a(holder.image);

        // Bind states
        int state = itemStates.get(position);

        // All three views start hidden, so exactly one of price, progress bar or error is visible
        // after the switch.
        int priceContainerVisibility = View.GONE;
        int progressBarVisibility = View.GONE;
        int errorVisibility = View.GONE;

        switch (state) {
            case 2: // loading
                progressBarVisibility = View.VISIBLE;
                break;
            case 3: // error
                errorVisibility = View.VISIBLE;
                break;
            default:
                priceContainerVisibility = View.VISIBLE;

                float originalPrice = product.getOriginalPrice();
                float finalPrice = product.getPrice();

                // The old price is struck out only on a discount: an original of 29.99 and a final
                // of 24.99 shows both prices. Equal prices set strikePrice to empty, so a recycled
                // row drops an earlier strike price.
                String strikePriceText = finalPrice < originalPrice ? PriceFormatter.formatPrice(originalPrice, appContext.getCurrency()) : "";
                holder.strikePrice.setText(strikePriceText);

                String regularPriceText = PriceFormatter.formatPrice(finalPrice, appContext.getCurrency());
                holder.price.setText(regularPriceText);
                break;
        }

        holder.priceContainer.setVisibility(priceContainerVisibility);
        holder.progressBar.setVisibility(progressBarVisibility);
        holder.error.setVisibility(errorVisibility);

        holder.quantity.setText(String.valueOf(product.getQuantity()));
    }

    void onDecrementClick(ViewHolder holder, View view) {
        if (onItemActionListener != null) {
            onItemActionListener.invoke(holder.getAdapterPosition(), 1);
        }
    }

    void onIncrementClick(ViewHolder holder, View view) {
        if (onItemActionListener != null) {
            onItemActionListener.invoke(holder.getAdapterPosition(), 2);
        }
    }

    void onBackgroundClick(ViewHolder holder, View view) {
        if (onItemActionListener != null) {
            onItemActionListener.invoke(holder.getAdapterPosition(), 3);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The given list is copied in rather than kept. All row states are dropped because the old
     * indices no longer match, and the items are sorted by CartItem2's natural order before every
     * row is redrawn.
     */
    public void setProducts(@NonNull List<CartItem2> products) {
        this.products.clear();
        this.products.addAll(products);
        this.itemStates.clear();

        Collections.sort(this.products);

        notifyDataSetChanged();
    }

    public CartItem2 getItem(int position) {
        return products.get(position);
    }

    /**
     * Finds the row by equals and stores the passed item in its place, so its new fields are
     * drawn. It then records the state and redraws only that row. An item not in the list is
     * ignored.
     */
    public void updateItemState(@NonNull CartItem2 item, int state) {
        int index = products.indexOf(item);

        if (index != -1) {
            products.set(index, item);
            itemStates.put(index, state);
            notifyItemChanged(index);
        }
    }

    /**
     * The item must be in the list. The removed row's state is deleted before the later keys shift
     * down, so states {1: loading, 3: error} with index 1 removed become {2: error}.
     */
    public void removeItem(@NonNull CartItem2 item) {
        int index = products.indexOf(item);
        products.remove(index);
        itemStates.delete(index);
        shiftItemStates(index + 1, -1);

        notifyItemRemoved(index);
    }

    /**
     * Keys at index and above move up one, which leaves the new row without a state so it shows
     * its price: {2: error} with an insert at 1 becomes {3: error}.
     */
    public void insertItem(@NonNull CartItem2 item, int index) {
        products.add(index, item);
        shiftItemStates(index, 1);

        notifyItemInserted(index);
    }

    /**
     * Builds a fresh array because changing keys in place would reorder the sparse array while it
     * is being walked. Keys below from keep their slot, and keys at or above it move by delta.
     */
    private void shiftItemStates(int from, int delta) {
        SparseIntArray shifted = new SparseIntArray();
        for (int i = 0; i < itemStates.size(); i++) {
            int key = itemStates.keyAt(i);
            shifted.put(key >= from ? key + delta : key, itemStates.valueAt(i));
        }
        itemStates.clear();
        for (int i = 0; i < shifted.size(); i++) {
            itemStates.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    public void setOnItemActionListener(@Nullable IntPairCallback<Integer, Integer> onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

}
