/*
 * Hands picked images to the shared canvas image-picker reducer with the store's image fit
 * calculator, and returns the result's self.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasImagePickerPageResultReducer
import de.sellato.myposterapp.core.model.domain.image.Image

/**
 * targetId is passed on as existingSlotId, and null is passed through as it is.
 */
fun CardConfiguratorState.onImagePickerPageResultReducer(
    images: List<Image>,
    targetId: Long?,
    store: CardConfiguratorStore,
) =
    canvasImagePickerPageResultReducer(
        state = this,
        images = images,
        existingSlotId = targetId,
        imageFitCalculator = store.imageFitCalculator,
    ).self
