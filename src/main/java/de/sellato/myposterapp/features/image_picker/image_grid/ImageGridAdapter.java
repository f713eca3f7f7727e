/*
 * RecyclerView adapter for the image grid that holds the item list and a single selection.
 * onBindViewHolder draws ImageFolder items with a name and count label and a click that only
 * reports to the listener. Other items get a checkmark and border when they match selectedItem,
 * and a click that toggles the selection. selectedItem and selectedPosition change together, with
 * -1 meaning nothing is selected. Each thumbnail is requested from picasso at imageSize for both
 * dimensions.
 */
package de.sellato.myposterapp.features.image_picker.image_grid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import de.sellato.myposterapp.shared.callback.IntPairCallback;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    private final u picasso;
    /**
     * The list is public, but notify calls happen only for changes made through setItems, addItem
     * and appendItems.
     */
    public final List<ImageItem> items;

    private IntPairCallback<ImageItem, Boolean> selectionListener;

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private ImageItem selectedItem;
    private int imageSize;

    public ImageGridAdapter(u picasso) {
        this.picasso = picasso;
        // 500 is used until ImageGrid sets the column width through setImageSize.
        imageSize = 500;
        items = new ArrayList<>();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.image_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageItem item = items.get(position);
        // Null entries are skipped.
        if (item != null) {
            if (item instanceof ImageFolder) {
                holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
                holder.name.setText(((ImageFolder) item).getName());
                holder.number.setText(String.valueOf(((ImageFolder) item).getCount()));
                holder.label.setVisibility(View.VISIBLE);
                holder.checkmark.setVisibility(View.GONE);
                holder.border.setVisibility(View.GONE);
            } else {
                // The item is captured at bind time, but the position is read from the holder when
                // the click happens.
                holder.itemView.setOnClickListener(view -> onItemSelected(holder, item, view));
                holder.label.setVisibility(View.GONE);

                // The selected item is recognised by its hash code.
                boolean visible = this.selectedItem != null && item.hashCode() == this.selectedItem.hashCode();
                ViewUtils.setVisible(holder.checkmark, visible);
                ViewUtils.setVisible(holder.border, visible);
            }

            picasso
                    .a(item.getThumbnailUrl())
                    .a(imageSize, imageSize)
                    .d()
                    .a(holder.image);
        }
    }

    void onItemClick(ViewHolder holder, View view) {
        if (selectionListener != null) {
            // Folder clicks always report false, and the item is looked up by the holder's current
            // adapter position.
            selectionListener.call(items.get(holder.getAdapterPosition()), false);
        }
    }

    void onItemSelected(ViewHolder holder, ImageItem item, View view) {
        int previous = this.selectedPosition;
        int current = holder.getAdapterPosition();

        if (selectionListener != null) {
            // The listener runs before the state changes and gets true when a different position
            // is clicked; for example, selectedPosition 2 and a click on 5 give true, while a
            // second click on 2 gives false.
            selectionListener.call(items.get(current), current != selectedPosition);
        }

        // Clicking the selected item again deselects it.
        if (current == previous) {
            this.selectedItem = null;
            this.selectedPosition = -1;
        } else {
            this.selectedItem = item;
            this.selectedPosition = current;

            // The previously selected cell is redrawn so it loses its checkmark and border.
            notifyItemChanged(previous);
        }

        // The clicked cell is redrawn in both cases so that its checkmark matches the new state.
        notifyItemChanged(current);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public void setItems(@NonNull List<ImageItem> newItems) {
        // The old size is saved before clearing so the removal covers every old row; for example,
        // replacing 4 items with 6 removes 0 to 4 and inserts 0 to 6, and the selection is kept.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);

        items.addAll(newItems);
        notifyItemRangeInserted(0, items.size());
    }

    public void addItem(@NonNull ImageItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void appendItems(@NonNull List<ImageItem> newItems) {
        items.addAll(newItems);
        // The start index is worked out after addAll; with 10 existing items and 5 new ones, 5
        // inserts are reported from index 10.
        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }

    public void setSelectionListener(@Nullable IntPairCallback<ImageItem, Boolean> cb) {
        selectionListener = cb;
    }

    @Nullable public ImageItem getSelectedItem() {
        return selectedItem;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void clearSelection() {
        // The old position is redrawn before it is reset, so that its cell loses the checkmark.
        selectedItem = null;
        notifyItemChanged(selectedPosition);
        selectedPosition = -1;
    }

    /**
     * Its views are bound in the constructor, so each holder is fully bound before
     * onBindViewHolder uses it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_grid_item_image) ImageView image;
        @BindView(R.id.image_grid_item_label) View label;
        @BindView(R.id.image_grid_item_name) TextView name;
        @BindView(R.id.image_grid_item_number) TextView number;
        @BindView(R.id.image_grid_item_checkmark) ImageView checkmark;
        @BindView(R.id.image_grid_item_border) View border;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
