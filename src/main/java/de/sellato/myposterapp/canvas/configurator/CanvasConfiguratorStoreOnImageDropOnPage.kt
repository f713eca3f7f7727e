/*
 * Drops an image onto the selected page at the given coordinates. The image is looked up by
 * instance id, first among unused images and then among used ones, and canvasAddSlot places it in
 * a new slot using imageFitCalculator. When no page is selected or the id matches no image, the
 * state is returned unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

internal fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.onImageDropOnPage(
    imageInstanceId: String,
    xCoord: Double,
    yCoord: Double
) = setState { state ->
    val selectedPage = state.selectedPage
    val unusedImage = state.configuration?.unusedImages?.find { it.instanceId == imageInstanceId }
    // An image that is already used gets a fresh instance number so it can be placed again
    val usedImage = unusedImage ?: state
        .configuration
        ?.usedImages
        ?.find { it.instanceId == imageInstanceId }
        ?.setRandomInstanceNumber()

    if (selectedPage != null && usedImage != null) {
        // When the image came from unusedImages, the configuration's images are then set to
        // unusedImages without it; a reused used image skips this step.
        val stateAfterNewSlot = canvasAddSlot(
            state,
            xCoord,
            yCoord,
            usedImage,
            imageFitCalculator
        )
        (stateAfterNewSlot
            .configuration?.let { configuration ->
                if (unusedImage != null) stateAfterNewSlot.set(
                    configuration = configuration.set(
                        images = configuration.unusedImages - usedImage
                    ).self
                ) else stateAfterNewSlot
            } ?: stateAfterNewSlot).self
    } else state
}
