/*
 * Collects the ids of every image in use from three sources: the order, stored drafts, and the
 * tiles of collages referenced by ordered products. The ids are merged into one set, so duplicates
 * collapse.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.collage.CollageState
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager

fun getUsedImageIds(orderManager: OrderManager, productDraftStorage: ProductDraftStorage, appState: AppState): Set<String> {
	val imagesFromOrder: List<String> = orderManager.order.images.map { image -> image.id }
	val imagesFromDraft: List<String> = productDraftStorage.usedImages.map { image -> image.id }
	val collagePhotos: List<String> = orderManager.order.products.mapNotNull { it.product.photo?.image?.collageKey }
	// A collage key with no stored collage or no tiles contributes nothing, and tiles without an
	// image are dropped.
	val imagesFromCollages: List<String> = collagePhotos.flatMap { collageKey ->
		appState.getCollage(collageKey, CollageState::class.java)?.collage
			?.tiles
			?.mapNotNull { tile -> tile.image?.id }.orEmpty()
	}
	return (imagesFromOrder + imagesFromDraft + imagesFromCollages).toSet()
}
