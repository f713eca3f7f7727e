/*
 * Turns the use case's image-fit calculation into a (CanvasSlot, Photo) -> Any? function: product
 * size, page and index are fixed at construction, and each call adds the slot size and the photo.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.canvas.model.CanvasSlot
import de.sellato.myposterapp.canvas.model.SingleCanvasProductSize
import de.sellato.myposterapp.card.model.CardPage
import de.sellato.myposterapp.core.model.domain.Photo

class SlotImageFitFunction(
    private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
    private val productSize: SingleCanvasProductSize,
    private val page: CardPage,
    private val index: Int
) : (CanvasSlot, Photo) -> Any? {
    override fun invoke(slot: CanvasSlot, photo: Photo): Any? {
        // imageFitCalculator is taken from impl, and its result is passed back untyped.
        return with(impl) {
            imageFitCalculator.calculateImageFit(
                productSize, page.canvas.size, slot.size, index, photo
            )
        }
    }
}
