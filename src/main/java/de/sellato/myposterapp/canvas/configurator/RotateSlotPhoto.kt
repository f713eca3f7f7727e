/*
 * Turns a slot's photo by a quarter turn, keeping the turn count modulo four, and rebuilds the
 * default crop for the new orientation.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.CropCoordinates

class RotateSlotPhoto : (CanvasConfiguration<*, *>, CanvasPage<*>, ConfigurationCanvasSlot) -> ConfigurationCanvasSlot {
    override fun invoke(
        configuration: CanvasConfiguration<*, *>,
        page: CanvasPage<*>,
        slot: ConfigurationCanvasSlot
    ): ConfigurationCanvasSlot {
        // An empty slot has nothing to rotate, so it is returned as is.
        val photo = slot.photo ?: return slot

        // Rotate by a quarter turn and reset the crop to fit the new orientation
        val rotations = (photo.rotations + 1) % 4

        return slot.copy(
            photo = photo.copy(
                cropCoordinates = CropCoordinates.createDefault(photo.image, slot.aspectRatio, rotations),
                rotations = rotations
            )
        )
    }
}
