package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

/**
 * Collects the ids of shared-album images still referenced by the current order, saved drafts or
 * collage tiles. An id used in several places is returned once.
 */
suspend fun getUsedSharedAlbumImageIds(
    manager: OrderManager,
    productDraftStorage: ProductDraftStorage,
    collageStorage: CollageStorage
): Set<String> {
    val orderImages = manager.order.images
        .filter { it.providerType == ImageProviderType.SHARED_ALBUM }
        .map { it.id }
    val draftImages = productDraftStorage.getUsedImages()
        .filter { it.providerType == ImageProviderType.SHARED_ALBUM }
        .map { it.id }
    // Tile ids are taken whatever their provider type. A collage key with no stored state, collage
    // or tiles adds nothing.
    val tileImages = manager.order.products
        .mapNotNull { it.product.photo?.image?.collageKey }
        .flatMap { collageKey ->
            collageStorage.getCollageState(collageKey)?.collage?.tiles?.mapNotNull { it.image?.id }
                ?: emptyList()
        }
    return (orderImages + draftImages + tileImages).toSet()
}
