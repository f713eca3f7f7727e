/*
 * Builds a grid of images inside a given FrameLayout. The constructor inflates the grid layout
 * into that container, binds its views, sets up the RecyclerView (column count from resources,
 * item animator, spacing, and optional load-more on scroll) and starts in the loading state. Items
 * come in through setImages, addImage and appendImages and go to ImageGridAdapter; only setImages
 * ends loading and switches the empty view. Clicks come back from the adapter into onItemSelected,
 * which sends folders to the detail listener and other items to the selection listener as a state
 * of 1 or 0.
 */
package de.sellato.myposterapp.features.image_picker.image_grid;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.e.a.u;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.callback.AnimationEndCallback;
import de.sellato.myposterapp.shared.callback.Callback;
import de.sellato.myposterapp.shared.decoration.GridSpacingDecoration;
import de.sellato.myposterapp.shared.translation.StringProvider;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;

public class ImageGrid {
    /**
     * These are the values passed to selectionListener: 1 once an item is selected, 0 once it is
     * deselected.
     */
    private static final int SELECTION_STATE_SELECTED = 1;
    private static final int SELECTION_STATE_UNSELECTED = 0;

    @BindView(R.id.image_grid) RecyclerView recyclerView;
    @BindView(R.id.image_grid_empty) View emptyContainer;
    @BindView(R.id.image_grid_empty_title) TextView emptyTitle;
    @BindView(R.id.image_grid_empty_info) TextView emptyInfo;

    private final ImageGridAdapter adapter;
    @NonNull private final StringProvider translator;
    @NonNull private final FrameLayout container;

    @Nullable private Callback<Integer> selectionListener;
    @Nullable private Callback<ImageFolder> detailListener;
    @Nullable private AnimationEndCallback loadMoreListener;

    /**
     * Holds the last state sent to selectionListener.
     */
    private int selectionState;

    public ImageGrid(
            @NonNull StringProvider translator,
            @NonNull u imageLoader,
            @NonNull FrameLayout container
    ) {
        // A threshold of 0 means no scroll listener is added, so loadMoreListener never fires for
        // grids made with this constructor.
        this(translator, imageLoader, container, 0);
    }

    public ImageGrid(
            @NonNull StringProvider translator,
            @NonNull u imageLoader,
            @NonNull FrameLayout container,
            int loadMoreThreshold
    ) {
        this.translator = translator;
        this.container = container;

        Context context = container.getContext();
        Resources resources = context.getResources();

        // attachToRoot is true, so the grid layout becomes a child of container and the following
        // bind can find its views there.
        LayoutInflater.from(context).inflate(R.layout.image_grid, container, true);
        ButterKnife.bind(this, container);

        // The column count sets both the grid layout and the image size; for example, a width of
        // 1080 with 3 columns gives 360 px images.
        final int columnCount = resources.getInteger(R.integer.image_grid_columns);

        adapter = new ImageGridAdapter(imageLoader);
        // Every click from the adapter goes through onItemSelected, which chooses between the
        // detail and selection listeners.
        adapter.setSelectionListener(this::onItemSelected);

        // Before the first layout the width is unknown, so the image size is set once it is laid out.
        final int width = container.getWidth();
        if (width == 0) {
            ViewUtils.doOnLayout(container, () -> updateImageSize(container, columnCount));
        } else {
            adapter.setImageSize(width / columnCount);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        recyclerView.setItemAnimator(new ImageGridItemAnimator(
                resources.getInteger(R.integer.image_grid_item_animation_duration),
                resources.getDimensionPixelSize(R.dimen.image_grid_item_animation_offset)
        ));
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                columnCount,
                resources.getDimensionPixelSize(R.dimen.image_grid_item_spacing),
                false
        ));
        recyclerView.setAdapter(adapter);

        // The scroll listener is added only for a positive threshold, and it reaches
        // loadMoreListener through notifyLoadMore.
        if (loadMoreThreshold > 0) {
            recyclerView.addOnScrollListener(new ImageGridScrollListener(
                    adapter,
                    loadMoreThreshold,
                    this::notifyLoadMore
            ));
        }

        bindEmptyText();
        // The grid starts with its progress indicator shown; setImages hides it.
        setLoading(true);
    }

    void updateImageSize(@NonNull FrameLayout container, int columnCount) {
        // Integer division drops the remainder; for example, 1000 px over 3 columns gives 333 px.
        adapter.setImageSize(container.getWidth() / columnCount);
    }

    void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.call();
        }
    }

    public void setImages(@NonNull List<ImageItem> images) {
        setLoading(false);
        adapter.setItems(images);
        // An empty list hides the RecyclerView and shows the translated empty texts.
        updateEmptyState(images.isEmpty());
    }

    public void addImage(@NonNull ImageItem image) {
        // addImage and appendImages leave the loading indicator and the empty view as they are.
        adapter.addItem(image);
    }

    public void appendImages(@NonNull List<ImageItem> images) {
        adapter.appendItems(images);
    }

    public boolean isLoading() {
        return false;
    }

    @Nullable public String getSelectedImageUrl() {
        ImageItem item = adapter.getSelectedItem();
        return item != null ? item.getImageUrl() : null;
    }

    public void setLoading(boolean loading) {
        // The progress indicator sits at the bottom centre of the container, offset by the margin
        // from resources.
        ViewUtils.setProgressVisible(
                container,
                loading,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                container.getContext().getResources().getDimensionPixelOffset(R.dimen.image_grid_progress_bar_margin)
        );
    }

    public void setSelectionListener(@Nullable Callback<Integer> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setDetailListener(@Nullable Callback<ImageFolder> detailListener) {
        this.detailListener = detailListener;
    }

    public void setLoadMoreListener(@Nullable AnimationEndCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void bindEmptyText() {
        emptyTitle.setText(translator.getContentText("imageUpload.title"));
        emptyInfo.setText(translator.getContentText("imageUpload.info"));
    }

    private void onItemSelected(ImageItem item, boolean selected) {
        // A folder opens only when a detail listener is set; without one it falls through, and
        // because the adapter reports folder clicks as false, it sends 0.
        if (item instanceof ImageFolder && detailListener != null) {
            // Loading is shown before the listener runs, so the folder's contents can replace the
            // grid's items with setImages, which hides it again.
            setLoading(true);
            detailListener.call((ImageFolder) item);
        } else {
            if (selected) {
                selectionState = SELECTION_STATE_SELECTED;
            } else {
                selectionState = SELECTION_STATE_UNSELECTED;
            }

            if (selectionListener != null) {
                selectionListener.call(selectionState);
            }
        }
    }

    private void updateEmptyState(boolean empty) {
        // Exactly one of the list and the empty container is visible after each setImages.
        ViewUtils.setVisible(recyclerView, !empty);
        ViewUtils.setVisible(emptyContainer, empty);
    }

    public void clearAdapterSelection() {
        adapter.clearSelection();
    }
}
