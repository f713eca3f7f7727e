/*
 * Turns each new photowall detail state into UI updates: first the gallery images, then the size
 * list and the material list, and last the shared base state. The work runs in a coroutine tied to
 * the fragment's view lifecycle, and the previous state only decides whether the gallery scrolls.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photowall

import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.productinfo.detail.frame.MaterialAdapter
import kotlinx.coroutines.launch

class PhotowallDetailStateConsumer(
    private val fragment: PhotowallDetailFragment,
    private val productTile: ProductTile,
    private val photowallSizeAdapter: PhotowallSizeAdapter,
    private val materialAdapter: MaterialAdapter,
) : StateConsumer<PhotowallDetailState>() {
    override fun consume(state: PhotowallDetailState, lastState: PhotowallDetailState?) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The size's ordinal picks an entry from the tile's context image paths, so ordinal 2
            // takes imagePaths[2]; if that path is missing, the gallery holds only the main image.
            val galleryIndex = state.selectedSize.ordinal
            val galleryImages = listOf(productTile.requireImagePath()) +
                listOfNotNull(productTile.context?.imagePaths?.getOrNull(galleryIndex))

            // Jump to the size-specific image when the selected size changed
            val galleryScrollToIndex =
                if (lastState?.selectedSize != null && state.selectedSize != lastState.selectedSize) {
                    // Not reached for the first state; the last index is the size image when there
                    // is one, otherwise the main image.
                    galleryImages.lastIndex
                } else {
                    null
                }
            fragment.productDetailFragment?.updateGallery(galleryImages, galleryScrollToIndex)

            // Prices pair with photowalls by index; a missing price gives the item a null price.
            photowallSizeAdapter.submitList(
                state.selectedPhotowalls.mapIndexed { index, photowall ->
                    PhotowallSizeAdapter.Item(
                        photowall.size,
                        photowall.width,
                        photowall.height,
                        state.prices?.getOrNull(index),
                        photowall.size == state.selectedSize,
                    )
                },
            )

            materialAdapter.submitList(
                state.materials.map { material ->
                    MaterialAdapter.Item(
                        material,
                        material.type == state.selectedPhotowalls.firstOrNull()?.materialType,
                    )
                },
            )

            fragment.renderBaseState(state.baseState)
        }
    }
}
