/*
 * RecyclerView adapter for the start screen's product grid, one card per product item taken from
 * the app component's navigation. Each bind loads the product image with a tinted placeholder and
 * fills in the translated name and a starting-from price. A tap on the image reports the holder's
 * current adapter position to the optional click listener, and the owning fragment then reads the
 * product type for that position through getProductType.
 */
package de.sellato.myposterapp.features.start;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.e.a.u;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.callback.Callback;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.ImageUrlBuilder;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.model.Material;
import de.sellato.myposterapp.shared.model.ProductItem;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;

public class StartAdapter extends RecyclerView.Adapter {
    @NonNull
    private final Context context;
    @NonNull
    private final u imageLoader;
    @NonNull
    private final List<ProductItem> productItems;
    @NonNull
    private final StringProvider translations;
    /**
     * Builds the image URL for each product type.
     */
    @NonNull
    private final ImageUrlBuilder screenMetrics;
    @Nullable
    private Callback<Integer> itemClickListener;

    /**
     * Reads the product list, strings and URL builder once from the app component and keeps those
     * references; getItemCount and every position index refer to that list.
     */
    public StartAdapter(@NonNull Context context,
                        @NonNull u imageLoader,
                        @NonNull AppComponent appComponent) {
        this.context = context;
        this.imageLoader = imageLoader;

        this.productItems = appComponent.getNavigation().getProductItems();
        this.translations = appComponent.getStringProvider();
        this.screenMetrics = appComponent.getImageUrlBuilder();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.start_item, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Binds the product at position. The click listener is replaced on each bind, so a recycled
     * holder never keeps its previous handler.
     */
    public void bindItem(ViewHolder holder, int position) {
        holder.image.setOnClickListener(view -> onItemClick(holder, view));

        ProductItem productItem = productItems.get(position);

        // On API 21 and above the placeholder is mutated before tinting, so the tint taken from
        // the product's background key does not carry over to other drawables loaded from the same
        // resource. Below 21 the untinted placeholder is used.
        Drawable placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.start_placeholder, null);

        if (placeholder != null && Build.VERSION.SDK_INT >= 21) {
            placeholder = placeholder.mutate();
            placeholder.setTint(ContextCompat.getColor(context,
                    Material.getBackgroundColorRes(productItem.getBackgroundKey())));
        }

        imageLoader.a(screenMetrics.buildUrl(productItem.getType()))
                .a(placeholder)
                .a(holder.image);

        holder.name.setText(translations.get("type." + productItem.getType()));
        // The translated priceStartingFrom text has its PRICE token replaced by the price
        // formatted with the provider's currency.
        holder.price.setText(StringProvider.replace(translations.getText("priceStartingFrom"), new String[]{"PRICE"}, new String[]{
                PriceFormatter.format(productItem.getPrice(), translations.getCurrency())
        }));

        // Recycled holders are reset and given full opacity, so a view altered earlier shows
        // normally again.
        ViewUtils.resetView(holder.image);
        holder.image.setAlpha(1.0F);
    }

    /**
     * Uses the holder's adapter position at tap time rather than the position it was bound with;
     * taps are dropped while no listener is set.
     */
    void onItemClick(ViewHolder holder, View view) {
        if (itemClickListener != null) {
            itemClickListener.call(holder.getAdapterPosition());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return productItems.size();
    }

    /**
     * position must be a valid index into the product list; StartFragment uses this to look up the
     * type of a tapped item.
     */
    @NonNull
    public String getProductType(int position) {
        return productItems.get(position).getType();
    }

    /**
     * Passing null disables item clicks; StartFragment does this while a product is opening.
     */
    public void setItemClickListener(@Nullable Callback<Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the views of one card; the constructor binds the annotated fields from the item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.start_item_background)
        View background;
        @BindView(R.id.start_item_image)
        ImageView image;
        @BindView(R.id.start_item_name)
        TextView name;
        @BindView(R.id.start_item_price)
        TextView price;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
