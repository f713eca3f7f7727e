package de.sellato.myposterapp.feature.productinfo.detail

import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

class ProductDetailStore(
    override val initialState: ProductDetailState,
    private val productContext: ProductContext
) : Store<ProductDetailState, ProductDetailStore.Action>() {

    override fun reduce(state: ProductDetailState, action: Action): ProductDetailState =
        when (action) {
            is Action.PhotowallSizeSelected -> photowallSizeSelectedReducer(
                state,
                action,
                productContext
            )
            is Action.GalleryPositionSelected -> galleryPositionSelectedReducer(state, action)
        }

    /**
     * PhotowallSizeSelected.position indexes the context's detail image names, not the gallery.
     */
    sealed class Action : BaseStore.Action {

        class PhotowallSizeSelected(
            val position: Int,
            val photowallSize: PhotowallSize
        ) :
            Action()

        class GalleryPositionSelected(val galleryPosition: Int) : Action()

    }
}

private fun photowallSizeSelectedReducer(
    state: ProductDetailState,
    selected: ProductDetailStore.Action.PhotowallSizeSelected,
    context: ProductContext
): ProductDetailState {
    // Copied because the state's list is replaced, not changed in place.
    val imageNames = state.imageNames.toMutableList()

    // The last gallery image shows the selected size; drop it if that size has no image
    with(context.detailScreenImageNames?.getOrNull(selected.position)) {
        val lastIsSizeImage = imageNames.lastOrNull()
            ?.let { it in context.detailScreenImageNames.orEmpty() } == true
        // A missing image removes the last entry only while it is a size image and two or more
        // remain, so one image is always kept. Without a size image in place, the new one is added.
        if (this == null && lastIsSizeImage && imageNames.lastIndex >= 1) imageNames.removeAt(imageNames.lastIndex)
        else if (this != null && lastIsSizeImage) imageNames[imageNames.lastIndex] = this
        else if (this != null) imageNames.add(this)
    }

    return state.copy(
        imageNames = imageNames,
        galleryPosition = imageNames.lastIndex,
        selectedSize = selected.photowallSize
    )
}

private fun galleryPositionSelectedReducer(
    state: ProductDetailState,
    selected: ProductDetailStore.Action.GalleryPositionSelected
): ProductDetailState = state.copy(
    galleryPosition = selected.galleryPosition
)
