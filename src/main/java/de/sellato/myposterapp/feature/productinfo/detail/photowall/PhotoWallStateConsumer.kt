package de.sellato.myposterapp.feature.productinfo.detail.photowall

import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailState

/**
 * Renders ProductDetailState for the photo wall detail screen. Only the selected size reaches the
 * fragment's size list, and every other state field is ignored here.
 */
class PhotoWallStateConsumer(private val fragment: PhotowallDetailFragment) : StateConsumer<ProductDetailState>() {

    override fun consume(state: ProductDetailState) {
        renderSizeView(state)
    }

    private fun renderSizeView(state: ProductDetailState) {
        fragment.renderSizeRecyclerView(state.selectedSize)
    }
}
