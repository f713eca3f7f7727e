/*
 * Turns each PhotoboxState into the flat list the adapter shows, in this order: one settings row,
 * one row per photo, an optional add-button or complete-info row, and a price footer. Whether more
 * photos can be added, and what a larger box costs, are worked out from the available photoboxes
 * and the prices map keyed by sku. The whole list is resubmitted for every state, and
 * previousValue is ignored.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.photobox.PhotoboxState

class PhotoboxAdapterStateConsumer(private val photoboxAdapter: PhotoboxAdapter) : StateConsumer<PhotoboxState>() {
    override fun consume(currentValue: PhotoboxState, previousValue: PhotoboxState?) {
        val photoboxState = currentValue
        val photobox = photoboxState.product.photobox
        val designType = photoboxState.product.designType
        val boxed = photoboxState.boxed
        val photoboxes = photoboxState.photoboxes
        val designTypes = photoboxState.designTypes
        val settingsItem = listOf(
            PhotoboxAdapter.Item.Settings(
                photoboxes,
                photobox,
                designTypes,
                designType,
                boxed
            )
        )
        val products = photoboxState.product.photobox.formatSets
        // True when another box of the same material and last-set format allows more photos than
        // the current box's last format set.
        val hasLargerPhotoboxes = photoboxes.any {
            it.formatSets.last().quantityMax > products.last().quantityMax && it.formatSets.last().format == products.last().format && it.material == photoboxState.product.photobox.material
        }
        val photoboxPhotoItems =
            photoboxState.product.photos.mapIndexed { index, photoboxPhoto ->
                val editTextPosition = photoboxState.editTextPosition
                // Besides the fixed 1F, the flags passed are: more than one photo exists, photos
                // are missing or a larger box exists, this index is being edited, and text is
                // being typed at that index.
                PhotoboxAdapter.Item.Photo(
                    photoboxPhoto, 1F,
                    photoboxState.numPhotos > 1,
                    photoboxState.numMissingPhotos > 0 || hasLargerPhotoboxes,
                    editTextPosition != null && index == editTextPosition,
                    editTextPosition != null && index == editTextPosition && photoboxState.isTypingText
                )
            }
        val prices = photoboxState.prices
        val additionalItems =
            if (photoboxState.numMissingPhotos > 0 || photoboxState.numPhotos != photoboxes.maxOf { it.numPhotos }) {
                val fittingBiggerPhotobox =
                    photoboxes.sortedBy { it.formatSets.last().quantityMax }.firstOrNull { it.formatSets.last().quantityMax > photoboxState.numPhotos }
                val priceToBigger = if (fittingBiggerPhotobox == null || prices == null) {
                    null
                } else if (fittingBiggerPhotobox == photoboxState.product.photobox) {
                    0f
                } else {
                    val biggerPhotoboxPrice = prices[fittingBiggerPhotobox.sku]?.priceCurrent
                    val currentPrice = prices[photoboxState.product.photobox.sku]?.priceCurrent
                    if (biggerPhotoboxPrice != null && currentPrice != null) {
                        biggerPhotoboxPrice - currentPrice
                    } else {
                        null
                    }
                }
                // No larger box exists, so a complete-info row takes the place of the add button.
                if (fittingBiggerPhotobox == null) {
                    val buyFullPrintButton = PhotoboxAdapter.Item.CompleteInfo
                    listOf(buyFullPrintButton)
                } else {
                    // Example: a 40 box and 25 photos give 15 missing photos.
                    val missingPhotos =
                        fittingBiggerPhotobox.formatSets.last().quantityMax - photoboxState.numPhotos
                    val addButton =
                        PhotoboxAdapter.Item.AddButton(
                            missingPhotos,
                            photoboxState.boxed,
                            priceToBigger
                        )
                    listOf(addButton)
                }
            } else {
                if (photoboxState.boxed) listOf(PhotoboxAdapter.Item.CompleteInfo) else listOf()
            }
        val priceInfoItem = listOf(
            PhotoboxAdapter.Item.Footer(
                photoboxState.product,
                photoboxState.prices?.get(photoboxState.product.photobox.sku),
                photoboxState.isPhotoprintLoyaltyProgramMode
            )
        )
        photoboxAdapter.submitList(
            settingsItem + photoboxPhotoItems + additionalItems + priceInfoItem
        )
    }
}
