/*
 * Connects the dialog's image grid to the selection store. run configures the RecyclerView, sends
 * grid taps to the store as ImageSelected actions, and turns every emitted state into adapter
 * items. The images from the navigation args enter only through the ImagesLoaded action at the
 * end, and they reach the grid as store state like any later change.
 */
package de.sellato.myposterapp.photoclusters.detail.seriesdialog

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
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterImageSelectionStore
import kotlinx.coroutines.launch

class PhotoClusterImageSeriesSelectionDialogSetup(
    val fragment: PhotoClusterImageSeriesSelectionDialog,
    val store: PhotoClusterImageSelectionStore,
    val imageSelectionAdapter: ImageSelectionAdapter<PhotoClusterImage, ImageSelectionAlbum>
) {
    fun run() {
        val recyclerView = fragment.binding.recyclerView
        // Read once so the layout manager and the spacing decoration use the same column count and
        // the spacing matches the grid.
        val columns = recyclerView.context.getInt(R.integer.image_grid_columns)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, columns)
        recyclerView.adapter = imageSelectionAdapter
        recyclerView.setEnableChangeAnimations()
        recyclerView.addItemDecoration(
            GridItemSpacingDecoration(
                columns,
                recyclerView.context.getDimen(R.dimen.image_grid_item_spacing),
                false
            )
        )

        // The adapter only reports the tapped image; the selection changes in the store and comes
        // back through the state collector below.
        imageSelectionAdapter.imageClickListener =
            { image -> store.dispatch(ImageSelectionStore.Action.ImageSelected(image)) }

        // Newest images first, each with its currently selected quantity
        fragment.lifecycleScope.launch {
            // flowWithLifecycle stops collecting while the fragment is below STARTED and resumes
            // when it returns, so the grid is not updated while the dialog is hidden.
            store.state
                .flowWithLifecycle(fragment.lifecycle)
                .collect {
                    // Quantities are looked up by image id, and an image with no entry shows 0;
                    // for example, timestamps 5, 9 and 7 are listed as 9, 7, 5.
                    imageSelectionAdapter.submitList(
                        it.images
                            .sortedByDescending(PhotoClusterImage::timestamp)
                            .map { image ->
                                ImageSelectionAdapter.Item.Image(
                                    image,
                                    it.selectedImages[image.id]?.quantity ?: 0
                                )
                            }
                    )
                }
        }

        // Loads the series from the navigation args into the store, which then emits the state the
        // collector renders.
        store.dispatch(ImageSelectionStore.Action.ImagesLoaded(fragment.args.data.images))
    }
}
