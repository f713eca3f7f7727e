/*
 * Wires the dialog's image grid to a selection store. It configures the RecyclerView, sends image
 * taps to the store, renders each state the store emits, and finally seeds the store with the
 * images from the navigation arguments. The collector is launched before ImagesLoaded is
 * dispatched, so the initial images go through the same rendering path as later selection changes.
 * Rendering is tied to the fragment lifecycle through flowWithLifecycle, which pauses collection
 * while the lifecycle is below STARTED and resumes it afterwards.
 */
package de.sellato.myposterapp.core.photoclusters.detail.seriesdialog

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.photoclusters.detail.PhotoClusterImageSelectionStore
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PhotoClusterImageSeriesSelectionDialogSetup(
    private val fragment: PhotoClusterImageSeriesSelectionDialog,
    private val store: PhotoClusterImageSelectionStore,
    private val imageSelectionAdapter: ImageSelectionAdapter<PhotoClusterImage, ImageSelectionAlbum>
) {
    /**
     * Inside with(fragment), binding, args, lifecycleScope and lifecycle all resolve on the
     * dialog, so fragment.binding must already be set.
     */
    fun run() = with(fragment) {
        binding.recyclerView.apply {
            val context = binding.recyclerView.context
            // The same column count feeds both the GridLayoutManager and the decoration's
            // spanCount, which keeps the spacing aligned with the layout.
            val numColumns = getInt(context, R.integer.image_grid_columns)
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, numColumns)
            adapter = imageSelectionAdapter
            setEnableChangeAnimations()
            addItemDecoration(
                GridItemSpacingDecoration(
                    spanCount = numColumns,
                    itemSpacing = getDimen(context, R.dimen.image_grid_item_spacing),
                    singleSpan = false
                )
            )
        }

        // A tap only dispatches ImageSelected. The grid changes solely when the store emits a new
        // state, which the collector below renders.
        imageSelectionAdapter.imageClickListener = { image ->
            store.dispatch(ImageSelectionStore.Action.ImageSelected(image))
        }

        val state = store.state

        lifecycleScope.launch {
            state
                .flowWithLifecycle(lifecycle)
                .collect { imageSelectionState ->
                    // Newest images first, each with its selected quantity
                    imageSelectionAdapter.submitList(
                        imageSelectionState.images
                            .sortedByDescending { it.timestamp }
                            .map { image ->
                                ImageSelectionAdapter.Item.Image(
                                    image,
                                    imageSelectionState.selectedImages[image.id]?.quantity ?: 0
                                )
                            }
                    )
                }
        }

        // This dispatch comes last, after the collector is running. The state that results carries
        // these images, which the collector sorts by timestamp and submits.
        val images = args.data.images
        store.dispatch(ImageSelectionStore.Action.ImagesLoaded(images))
    }
}
