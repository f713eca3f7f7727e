/*
 * Handles a tap on an image-pool image by placing it on the selected page and returning a new
 * state. The image comes from the unused or the used list, depending on the filter mode. With no
 * empty slot, canvasAddSlot adds one. Otherwise the closest-fitting empty slot gets a Photo with a
 * computed image fit. In both cases the configuration's images become the unused list minus the
 * image.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasImagePoolFilterMode
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlin.math.abs

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.canvasConfiguratorStoreOnImagePoolImageClicked(
    imageInstanceId: String,
    state: S
): S {
    val imageFitCalculator = imageFitCalculator

    return state.run {
        // Typed as the generic state interface because set returns that type; the final .self
        // turns it back into S.
        var self: CanvasConfiguratorState<S, C, P> = state

        val configuration = state.configuration
        val selectedPage = state.selectedPage
        val pages = state.pages
        val slots = selectedPage?.canvas?.slots
        // Null when there is no selected page or canvas, which sends the flow to the add-slot
        // branch.
        val emptySlots =
            if (selectedPage == null || slots == null) null
            else slots.filter { it.isEmpty() }
        val image =
            if (state.coreState.imagePoolFilterMode == CanvasImagePoolFilterMode.UnusedImages) {
                configuration
                    ?.unusedImages
                    ?.find { it.instanceId == imageInstanceId }
            } else {
                configuration
                    ?.usedImages
                    ?.find { it.instanceId == imageInstanceId }
                    ?.setRandomInstanceNumber()
            }

        // If any of these is missing, self stays the incoming state and is returned as is.
        if (configuration != null && pages != null && image != null) {
            if (emptySlots.isNullOrEmpty()) {
                val unusedImages = configuration.unusedImages.minus(image)
                // The unused list is taken before canvasAddSlot runs and then overwrites the
                // images in the configuration that call returns.
                self = canvasAddSlot(state, null, null, image, imageFitCalculator)
                self = self.set(
                    configuration = self.configuration?.set(images = unusedImages)?.self
                )
            } else {
                val imageAspectRatio = image.size.aspectRatio
                // The empty slot whose aspect ratio is closest to the image's one
                val slot = emptySlots.minByOrNull {
                    abs(it.aspectRatio - imageAspectRatio)
                }!!
                // emptySlots is a filtered list, so its positions differ from the page's, and the
                // index is found again by id.
                val slotIndex = selectedPage!!.canvas.slots.indexOfFirst { it.id == slot.id }

                val photo = Photo(
                    image = image,
                    cropCoordinates = CropCoordinates.createDefault(image, slot.aspectRatio, 0)
                )

                val imageFit = imageFitCalculator.calculateImageFit(
                    productSize = configuration.productSize,
                    canvasSize = selectedPage.canvasSize,
                    slotSize = slot.size,
                    pageIndex = selectedPagePosition,
                    photo = photo
                )

                val newCanvas = selectedPage.canvas
                    .run {
                        val newSlots = this.slots.toMutableList()
                        newSlots[slotIndex] = slot.copy(
                            photo = photo,
                            imageFit = imageFit
                        )
                        copy(slots = newSlots)
                    }
                self = self.set(
                    configuration = configuration.set(
                        pages = pages.toMutableList()
                            .also {
                                val newPage = selectedPage.set(canvas = newCanvas).self
                                it[selectedPagePosition] = newPage
                            },
                        images = configuration.unusedImages.minus(image)
                    ).self
                )
            }
        }

        self.self
    }
}
