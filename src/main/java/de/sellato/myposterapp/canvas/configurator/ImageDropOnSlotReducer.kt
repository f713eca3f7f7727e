/*
 * Handles dropping a dragged image onto a canvas slot and returns the resulting configurator
 * state. reduce looks for the slot currently holding the dragged instance id, but only for
 * "page_image" drops. It then resolves the destination page and slot positions and wraps both
 * sides in parameter objects. If the destination cannot be resolved, the state is returned
 * unchanged. Without a source slot, the image comes from the unused or used pool, or the drop is
 * discarded; with a source slot, the two slots swap photos. Every branch that changes the state
 * clears isImageDragOngoing and recomputes image fit through the store's imageFitCalculator.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates

internal class ImageDropOnSlotReducer<S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>>(private val imageInstanceId: String, private val page: P, private val slot: ConfigurationCanvasSlot, private val mimeType: String, private val store: CanvasConfiguratorStore<S, C, P, *>) {
    fun reduce(state: S): S {
        val imageFitCalculator = store.imageFitCalculator

        // Without a configuration nothing can change, so the state is returned as is and the drag
        // flag stays untouched.
        val configuration = state.configuration ?: return state.self

        // DROPPED IMAGE VARIABLES
        val droppedImageInstanceId = imageInstanceId
        val droppedFromPageType = mimeType

        // CURRENT SOURCE SLOT VARIABLES
        // only an image dragged from a page has a source slot
        val currentSlotPageIndex = if (droppedFromPageType == "page_image") {
            // Yields -1 when no slot on any page holds the instance id. getOrNull(-1) below then
            // gives null, so the whole source chain becomes null.
            configuration.pages.indexOfFirst { p ->
                p.canvas.slots.any { s -> s.photo?.image?.instanceId == droppedImageInstanceId }
            }
        } else {
            -1
        }
        val currentSlotPage = configuration.pages.getOrNull(currentSlotPageIndex)
        // The elvis keeps -1 when the page is null, so getOrNull on the next line returns null
        // instead of throwing.
        val currentSlotIndex =
                currentSlotPage?.canvas?.slots?.indexOfFirst { s -> s.photo?.image?.instanceId == droppedImageInstanceId } ?: -1
        val currentSlot = currentSlotPage?.canvas?.slots?.getOrNull(currentSlotIndex)
        val currentSlotImage = currentSlot?.photo

        // DESTINATION SLOT VARIABLES
        val destinationSlotPageIndex = configuration.pages.indexOfFirst { p -> p.id == page.id }
        // The page and slot passed in are used as given. Only their positions are looked up, the
        // page by id in the configuration and the slot by id inside that page.
        val destinationSlotPage = page
        val destinationSlotIndex = destinationSlotPage.canvas.slots.indexOfFirst { s -> s.id == slot.id }
        val destinationSlot = slot
        val destinationSlotImage: Image? = destinationSlot.photo?.image

        // Both positions must be found, because the set calls below index the lists with them. A
        // miss returns the state unchanged.
        val params = if (destinationSlotPageIndex != -1 && destinationSlotIndex != -1) {
            // A "page_image" drop whose instance id sits in no slot gets no source. It then
            // reaches the pool branch, where its mime type matches neither case and the drop is
            // discarded.
            val source = if (currentSlotPage != null && currentSlot != null && currentSlotImage != null) {
                ImageDroppedOnSlotSource(
                        currentSlotPage,
                        currentSlotPageIndex,
                        currentSlot,
                        currentSlotIndex,
                        currentSlotImage
                )
            } else {
                null
            }
            val target = ImageDroppedOnSlotTarget(
                    destinationSlotPage,
                    destinationSlotPageIndex,
                    destinationSlot,
                    destinationSlotIndex,
                    destinationSlotImage
            )
            ImageDroppedOnSlotParams(source, target)
        } else {
            null
        }
        if (params == null) {
            return state.self
        }
        val target = params.target
        val source = params.source

        // IMAGE COMES FROM A POOL OR IS DISCARDED
        if (source == null) {
            // A used-pool image is passed through setRandomInstanceNumber before placement, while
            // an unused-pool image is placed as found.
            val droppedImage: Image? = when (droppedFromPageType) {
                "unused_pool_image" -> configuration.unusedImages.find { i -> i.instanceId == droppedImageInstanceId }
                "used_pool_image" -> configuration.usedImages.find { i -> i.instanceId == droppedImageInstanceId }?.setRandomInstanceNumber()
                else -> null
            }

            // The image is null for an unknown mime type or an instance id missing from the chosen
            // pool.
            if (droppedImage == null) {
                // Discard
                return state.set(
                        coreState = state.coreState.copy(
                                isImageDragOngoing = false
                        )
                ).self
            } else {
                // add image to the target slot, its previous image goes back to the unused pool
                val newPhotoCropCoordinates = CropCoordinates.createDefault(
                        droppedImage,
                        target.slot.aspectRatio,
                        0
                )
                val newPhoto = Photo(droppedImage, newPhotoCropCoordinates)

                val currentTargetImage = target.currentSlotImage
                // Example: unused pool [A, B], A dropped on a slot holding C, gives [B, C]. An
                // empty target slot just removes A.
                val updatedUnusedImages = if (currentTargetImage == null) {
                    configuration.unusedImages - droppedImage
                } else {
                    configuration.unusedImages - droppedImage + currentTargetImage
                }

                // The fit is computed for the new photo at the target page position, before the
                // page lists are rebuilt.
                val newImageFit = imageFitCalculator.calculateImageFit(
                        configuration.productSize,
                        target.page.canvasSize,
                        target.slot.size,
                        target.pagePosition,
                        newPhoto
                )
                val newPage: CanvasPage<P> =
                        target.page.set(target.page.canvas.copy(slots = target.page.canvas.slots.toMutableList().apply {
                            set(target.slotPosition, target.slot.copy(photo = newPhoto, imageFit = newImageFit))
                        }))
                // distinctBy keeps the first image of each id, so returning an image whose id is
                // already pooled leaves one entry.
                val newConfig: C = configuration.set(
                        pages = configuration.pages.toMutableList().apply { set(target.pagePosition, newPage) },
                        images = updatedUnusedImages.distinctBy { it.id }
                ).self

                // The initial instance ids are taken from the rebuilt target page, so they already
                // include the dropped image.
                return state.set(
                        coreState = state.coreState.copy(
                                selectedPageInitialImageInstanceIds = newPage.canvas.imageInstanceIds,
                                isImageDragOngoing = false
                        ),
                        configuration = newConfig
                ).self
            }
        }

        // Actual slot drop -> swap the images of both slots

        val newTargetSlotPhoto =
                Photo(
                        source.photo.image,
                        updateCropCoordinates(
                                source.photo.cropCoordinates,
                                source.slot.aspectRatio,
                                target.slot.aspectRatio
                        )
                )
        // If the target slot was empty, this stays null and the source slot ends up without a
        // photo. Its fit is still computed with that null photo.
        val newSourceSlotPhoto =
                target.slot.photo?.let { targetPhoto ->
                    targetPhoto.copy(
                            targetPhoto.image,
                            updateCropCoordinates(
                                    targetPhoto.cropCoordinates,
                                    target.slot.aspectRatio,
                                    source.slot.aspectRatio
                            ),
                            0
                    )
                }

        // The source page is written first, so a same-page swap can build on it.
        val newPages: List<CanvasPage<P>> = configuration.pages.toMutableList().apply {
            val newSourceSlot = source.slot.copy(
                    photo = newSourceSlotPhoto,
                    imageFit = imageFitCalculator.calculateImageFit(
                            configuration.productSize,
                            source.page.canvasSize,
                            source.slot.size,
                            source.pagePosition,
                            newSourceSlotPhoto
                    )
            )
            // Only the source slot index is replaced. All other slots on the page are kept in
            // their order.
            val newSourcePage = source.page.set(source.page.canvas.copy(slots =
            source.page.canvas.slots.toMutableList().apply {
                set(source.slotPosition, newSourceSlot)
            }
            ))
            set(source.pagePosition, newSourcePage)

            // read the page again, it may be the already updated source page
            val targetPage = this[target.pagePosition]
            val newDestinationSlot = target.slot.copy(
                    photo = newTargetSlotPhoto,
                    imageFit = imageFitCalculator.calculateImageFit(
                            configuration.productSize,
                            targetPage.canvasSize,
                            target.slot.size,
                            target.pagePosition,
                            newTargetSlotPhoto
                    )
            )
            // Building on the page read back from the list keeps the source change when both slots
            // share a page. Starting from target.page would overwrite the source page written just
            // before.
            val newTargetPage = targetPage.set(targetPage.canvas.copy(slots =
            targetPage.canvas.slots.toMutableList().apply {
                set(target.slotPosition, newDestinationSlot)
            }
            ))
            set(target.pagePosition, newTargetPage)
        }

        // Only the pages change in a swap. The unused and used pools stay as they were.
        val updatedConfig: CanvasConfiguration<C, P> = configuration.set(
                pages = newPages
        )
        // The ids are read after both writes, so a same-page swap reports both moved images.
        val updatedImageInstanceIds = updatedConfig.pages[target.pagePosition].canvas.imageInstanceIds

        return state.set(
                coreState = state.coreState.copy(
                        isImageDragOngoing = false,
                        selectedPageInitialImageInstanceIds = updatedImageInstanceIds
                ),
                configuration = updatedConfig.self
        ).self
    }
}
