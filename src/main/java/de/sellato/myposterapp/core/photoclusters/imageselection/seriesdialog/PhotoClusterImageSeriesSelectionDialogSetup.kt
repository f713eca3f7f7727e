/*
 * Wires the series selection dialog's image grid to an ImageSelectionStore in a loop. run first
 * configures the RecyclerView and its click handling, then subscribes to the store. Taps dispatch
 * ImageSelected actions to the store, and each state the subscription delivers is turned into
 * adapter items by render.
 */
package de.sellato.myposterapp.core.photoclusters.imageselection.seriesdialog

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.imagepicker.ImagePickerGridAdapter
import de.sellato.myposterapp.core.imageselection.ImageSelectionState
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.getInt
import de.sellato.myposterapp.core.util.extension.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

class PhotoClusterImageSeriesSelectionDialogSetup(
    private val fragment: PhotoClusterImageSeriesSelectionDialog,
    private val store: ImageSelectionStore,
    private val imagePickerGridAdapter: ImagePickerGridAdapter,
) {
    fun run(view: View) {
        setupRecyclerView(view)

        // The grid and adapter are configured before subscribing, so the adapter is already
        // attached when state is rendered; the subscription is tied to the fragment.
        store.subscribe(fragment) { state ->
            render(state)
        }
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        val context = recyclerView.context
        val columns = context.getInt(R.integer.image_grid_columns)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(context, columns, RecyclerView.VERTICAL, false)
        recyclerView.adapter = imagePickerGridAdapter
        recyclerView.setEnableChangeAnimations(false)

        val spacing = context.getDimen(R.dimen.image_grid_item_spacing)
        // The decoration takes the same column count as the layout manager, so the spacing follows
        // the actual grid columns.
        recyclerView.addItemDecoration(GridItemSpacingDecoration(columns, spacing, false))

        // The adapter itself holds no selection logic; the store decides what a click changes, and
        // the result comes back through render.
        imagePickerGridAdapter.setImageClickListener { image ->
            store.dispatch(ImageSelectionStore.Action.ImageSelected(image))
        }
    }

    private fun render(state: ImageSelectionState) {
        // Newest images come first, e.g. timestamps 5 and 9 render as 9 then 5; an image whose id
        // is absent from selectedImages shows quantity 0.
        val items = state.images.sortedByDescending { it.timestamp }.map { image ->
            val quantity = state.selectedImages[image.id]?.quantity ?: 0

            ImagePickerGridAdapter.Item.Image(image, quantity)
        }

        imagePickerGridAdapter.submitList(items)
    }
}
