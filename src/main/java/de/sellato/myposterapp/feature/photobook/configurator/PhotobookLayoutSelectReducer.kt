package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasText
import de.sellato.myposterapp.canvas.util.PhotobookPageFiller
import de.sellato.myposterapp.canvas.util.createAllCanvasTextExternalSizes
import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.canvas.util.externalTextSizeToCanvasTextSize
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.photobook.model.PhotobookDesign
import de.sellato.myposterapp.photobook.model.PhotobookPageType

/**
 * Applies the chosen layout to the selected page. Only a PhotobookDesign layout changes anything;
 * any other layout returns the state unchanged.
 */
class PhotobookLayoutSelectReducer(
    private val canvasLayout: CanvasLayout,
    private val store: PhotobookConfiguratorStore
) {
    fun reduce(implicitState: PhotobookConfiguratorState): PhotobookConfiguratorState {
        var state = implicitState

        // This `when` has no branch except PhotobookDesign, so other layout types fall through to
        // the final return.
        when (val layout = canvasLayout) {
            is PhotobookDesign -> {
                val fonts = state.data?.getFonts() ?: listOf()
                val textLayouter = store.textLayouter
                val imageFitCalculator = store.imageFitCalculator

                val selectedPagePosition = state.selectedPagePosition
                val selectedPage = state.selectedPage
                val configuration = state.configuration

                // Without a configuration or a selected page there is nothing to apply the design
                // to, so the state is returned as is.
                if (configuration == null || selectedPage == null) return state

                // Matching canvas ids mean the same design was picked again. The page keeps its
                // slots and only its photos are shuffled among them.
                val pageDesignPart = selectedPage.canvas.id

                // If this page has the same design, only redistribute its photos
                if (pageDesignPart == layout.canvas.id) {
                    // Fill the available slots again, but randomized
                    val availableSlots = selectedPage.canvas.slots.indices
                        .filter { !selectedPage.canvas.slots[it].style.hasBackground }
                        .toMutableList()
                    // The shuffle makes each reselection give a different arrangement, so the same
                    // input does not give a repeatable result.
                    availableSlots.shuffle()
                    val fillableSlots = availableSlots.toMutableList()

                    // Replace the slots of the configuration canvas
                    val newSlots = selectedPage.canvas.slots.map { slot ->
                        if (slot.style.hasBackground) return@map slot

                        if (fillableSlots.isEmpty()) return@map slot
                        // Each non-background slot takes the photo of a randomly chosen
                        // non-background slot. For slots A, B, C and shuffled order [2, 0, 1], A
                        // gets C's photo, B gets A's and C gets B's.
                        val slotPosition = fillableSlots.removeAt(0)
                        val templateSlot = selectedPage.canvas.slots[slotPosition]

                        // An empty template slot passes on a null photo. Otherwise the crop is
                        // reset to the default for the receiving slot's aspect ratio.
                        val newPhoto = templateSlot.photo?.let { photo ->
                            photo.copy(
                                cropCoordinates = CropCoordinates.createDefault(photo.image, slot.aspectRatio, 0)
                            )
                        }

                        // The slot keeps its geometry, but the image fit is recalculated because
                        // its photo changed.
                        slot.copy(
                            photo = newPhoto,
                            imageFit = imageFitCalculator.calculateImageFit(
                                productSize = configuration.productSize,
                                canvasSize = selectedPage.canvasSize,
                                slotSize = slot.size,
                                pageIndex = selectedPagePosition,
                                photo = newPhoto
                            )
                        )
                    }

                    // Update the page
                    val newPage = selectedPage.copy(
                        canvas = selectedPage.canvas.copy(
                            slots = newSlots
                        )
                    )

                    // Replace the page
                    val newConfiguration = configuration.mutatePages { pages ->
                        pages[selectedPagePosition] = newPage
                    }.self

                    state = state.set(
                        configuration = newConfiguration
                    )
                } else {
                    // If this page has a completely new design, replace all contents of the page
                    // Take the photos currently on the page and the unused images and find new positions for them
                    val allUnusedImages = configuration.unusedImages.toMutableList()
                    // Only unused images whose instance id is in this set may fill slots once the
                    // previous page's photos run out.
                    val allowedInitialImageIds = state.coreState.selectedPageInitialImageInstanceIds

                    // The filler builds the new canvas from the design but keeps the old page's
                    // refinement type.
                    val filledCanvas = PhotobookPageFiller(
                        photobook = configuration.photobook,
                        index = configuration.pageCount,
                        fonts = fonts,
                        imageFitCalculator = imageFitCalculator
                    )
                        .fillCanvas(
                            canvas = layout.canvas.copy(
                                refinementType = selectedPage.canvas.refinementType
                            ),
                            pageIndex = configuration.pages.indexOf(selectedPage),
                            filledImageMap = mapOf()
                        )

                    // Collect all photos from the previous page and later try to find new positions in the new canvas for them
                    val photos = selectedPage.canvas.slots
                        .filter { it.photo != null }
                        .toMutableList()

                    // Previous photos are handed out in slot order: the first photo goes into the
                    // first non-background slot of the new canvas.
                    val photosUsedOnCurrentPage = photos
                        .mapNotNull { it.photo }
                        .toMutableList()

                    val newSlots = filledCanvas.slots.map { slot ->
                        if (slot.style.hasBackground) return@map slot

                        val image: Image
                        val pathCopyPhoto: Photo?

                        if (photosUsedOnCurrentPage.isEmpty()) {
                            val index = allUnusedImages.indexOfFirst { it.instanceId in allowedInitialImageIds }
                            // If no suitable image was found, ignore the current slot and continue with the next
                            if (index == -1) return@map slot

                            // If a suitable image was found, remove it from the list of unused images
                            val imageWithMatchingId = allUnusedImages.removeAt(index)

                            image = imageWithMatchingId
                            pathCopyPhoto = null
                        } else {
                            // Photos from the previous page always take priority over unused
                            // images.
                            pathCopyPhoto = photosUsedOnCurrentPage.removeAt(0)

                            image = pathCopyPhoto.image
                        }

                        // After a slot has been filled, drop one entry from the collected photo slots
                        if (photos.isNotEmpty()) {
                            photos.removeAt(0)
                        }

                        // Keep the rotation of a photo taken from the previous page
                        val photo = Photo(
                            image = image,
                            cropCoordinates = CropCoordinates.createDefault(image, slot.aspectRatio, 0),
                            rotations = pathCopyPhoto?.rotations ?: 0
                        )

                        return@map slot.copy(
                            photo = photo,
                            imageFit = imageFitCalculator.calculateImageFit(
                                productSize = configuration.productSize,
                                canvasSize = selectedPage.canvasSize,
                                slotSize = slot.size,
                                pageIndex = configuration.pages.indexOf(selectedPage),
                                photo = photo
                            )
                        )
                    }

                    // Add all photos from the previous page that were not placed into the list of unused images
                    allUnusedImages.addAll(photosUsedOnCurrentPage.map { it.image.copy(imageEffect = ImageEffect.ORIGINAL) })

                    // This now also holds every previous photo that found no slot, with its effect
                    // reset to ORIGINAL.
                    val newUnusedImages = allUnusedImages

                    val photobook = configuration.photobook

                    // Now lay out all texts on the new canvas
                    val tempTexts = selectedPage.canvas.texts.filter { it.textOriginal.isNotEmpty() && it.isUserText }

                    // Position of the next user text to take over
                    var iterator = 0

                    // Existing user texts are taken over in order, and each is used at most once,
                    // tracked by `iterator`.
                    val newTexts = filledCanvas.texts.mapIndexed { i, templateText ->
                        val existingText = tempTexts.getOrNull(iterator)

                        // A user text is taken when the template text is empty, or when at least as
                        // many user texts remain as template texts. With 2 user texts and 3 non-empty
                        // template texts, indices 1 and 2 qualify (2 >= 2, 1 >= 1), so both user
                        // texts survive.
                        val (textOriginal, textStyle, isUserText) = if (existingText != null && (templateText.isEmpty || tempTexts.size - iterator >= filledCanvas.texts.size - i)) {
                            iterator++

                            val textStyle = if (templateText.isEmpty) {
                                // Cover pages use the cover size; all other pages use the product
                                // width and height.
                                val productionData = photobook.productionData
                                val size = if (selectedPage.type == PhotobookPageType.COVER) productionData.coverSize else SizeF(
                                    productionData.width,
                                    productionData.height
                                )

                                // `last()` throws NoSuchElementException if no fitting size is
                                // returned.
                                val desiredTextSize = externalTextSizeToCanvasTextSize(
                                    externalTextSize = createFittingCanvasTextExternalSizes(
                                        textItem = templateText.copy(
                                            style = existingText.style
                                        ),
                                        parentCanvasSize = size.height,
                                        parentSize = filledCanvas.height
                                    ).last(),
                                    externalTextSizes = createAllCanvasTextExternalSizes(),
                                    parentCanvasSize = size.height,
                                    parentSize = filledCanvas.height
                                )

                                // The taken-over text may shrink to fit the new slot but never
                                // grows.
                                existingText.style.copy(
                                    textSize = minOf(existingText.style.textSize, desiredTextSize)
                                )
                            } else {
                                // When the template text has content, the user text takes the
                                // template's style.
                                templateText.style
                            }

                            // Any taken-over text stays marked as user text.
                            Triple(
                                existingText.textOriginal,
                                textStyle,
                                true
                            )
                        } else {
                            Triple(
                                templateText.text,
                                templateText.style,
                                templateText.isUserText
                            )
                        }

                        val textToLayout = templateText.copy(
                            text = textOriginal,
                            textOriginal = textOriginal,
                            style = textStyle
                        )

                        // `text` holds the wrapped lines, while `textOriginal` keeps the unwrapped
                        // input.
                        val textLayout = textLayouter.layoutText(textToLayout)

                        textToLayout.copy(
                            text = CanvasText.joinLines(textLayout.lines),
                            isUserText = isUserText
                        )
                    }

                    val newPage = selectedPage.copy(
                        canvas = filledCanvas.copy(
                            slots = newSlots,
                            texts = newTexts
                        )
                    )

                    // Clear the selected page of the core state
                    val newCoreState = state.coreState.copy(
                        selectedPageId = null
                    )

                    // Replace the page
                    val newPages = configuration.pages.toMutableList()
                    // `selectedPagePosition` must be a valid index into the pages, or this throws.
                    newPages[selectedPagePosition] = newPage

                    val newConfiguration = configuration.copy(
                        pages = newPages,
                        unusedImages = newUnusedImages
                    )

                    state = state.copy(
                        configuration = newConfiguration,
                        coreState = newCoreState
                    )
                }
            }
        }

        return state
    }
}
