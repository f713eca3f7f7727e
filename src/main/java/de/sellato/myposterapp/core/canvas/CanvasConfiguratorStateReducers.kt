/*
 * Reducer functions for a canvas photo-product configurator: each takes the current state plus
 * event data and returns a new state. Reducers on CanvasConfiguratorState change only UI flags
 * (selected page, bottom-sheet tab, drag, cart and save progress) through copy. The generic
 * reducers on CanvasState read those flags through coreState, rebuild one page's canvas (slots,
 * cliparts, texts, background), and store it with a chain of page.set, configuration.set(...).self
 * and state.set. Image reducers keep slots and the unused-image pool in step, so an image leaving
 * a slot is prepended to the pool and one placed in a slot is removed from it, with imageFit
 * recomputed for every slot that gets a new photo.
 */
package de.sellato.myposterapp.core.canvas

import com.selviren.checkout.sdk.R.id
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackground
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackgroundInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackgroundStyle
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipart
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipartInfo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDesignFilterMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDetailBottomSheetMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasImagePoolFilterMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import timber.log.Timber
import kotlin.math.abs
import kotlin.random.Random

/**
 * Clears the add-to-cart flag set by canvasAddToCartButtonClickedReducer once the article has been
 * updated.
 */
internal fun canvasArticleUpdatedReducer(state: CanvasConfiguratorState): CanvasConfiguratorState {
    return state.copy(addToCartClicked = false)
}

/**
 * Records the update time and stops autosave; clearing progress ends whatever progress indicator
 * canvasSaveToAccountProgressReducer set.
 */
internal fun canvasCustomerProductUpdatedReducer(state: CanvasConfiguratorState): CanvasConfiguratorState {
    return state.copy(
        customerProductUpdatedTimestamp = System.currentTimeMillis(),
        autosaveToAccount = false,
        progress = null
    )
}

/**
 * Does the same as the update reducer: stamps the current time, turns autosave off and clears
 * progress.
 */
internal fun canvasCustomerProductCreatedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        customerProductUpdatedTimestamp = System.currentTimeMillis(),
        autosaveToAccount = false,
        progress = null
    )
}

internal fun canvasUserLoggedInReducer(state: CanvasConfiguratorState): CanvasConfiguratorState {
    return state.copy(
        loggedIn = true
    )
}

/**
 * A null pageId keeps the current page selected. The bottom sheet switches to the image pool so
 * the dragged image has a drop target.
 */
internal fun canvasImageDragStartedReducer(
    state: CanvasConfiguratorState,
    pageId: Int?
): CanvasConfiguratorState {
    return state.copy(
        selectedPageId = pageId ?: state.selectedPageId,
        detailBottomSheetMode = CanvasDetailBottomSheetMode.IMAGE_POOL,
        isImageDragOngoing = true
    )
}

/**
 * Only clears the drag flag. The drop reducers clear the same flag themselves.
 */
internal fun canvasImageDragEndedReducer(state: CanvasConfiguratorState): CanvasConfiguratorState {
    return state.copy(
        isImageDragOngoing = false
    )
}

/**
 * Stores the save progress value; canvasSaveToAccountErrorReducer and the customer-product
 * reducers reset it to null.
 */
internal fun canvasSaveToAccountProgressReducer(
    state: CanvasConfiguratorState,
    progress: Int
): CanvasConfiguratorState {
    return state.copy(
        progress = progress
    )
}

/**
 * Replaces the selected page's background with a colour-only background: no image source and a
 * full 0..1 crop.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasBackgroundColorSelectedReducer(
    state: CanvasState<S, C, P>,
    color: Int
): CanvasState<S, C, P> {
    val initialPage = state.selectedPage ?: return state
    val pagePosition =
        state.configuration!!.pages.indexOfFirst { it.id == initialPage.id }
    // Returns the state unchanged when there is no configuration.
    val configuration = state.configuration ?: return state
    // drops the alpha digits of the hex colour
    val backgroundColor = try {
        "#${Integer.toHexString(color).substring(2)}"
    } catch (e: StringIndexOutOfBoundsException) {
        // Integer.toHexString gives e.g. "ff112233" for 0xFF112233, which becomes "#112233". For
        // colour 0 the hex string is "0", substring(2) throws, and the style string falls back to
        // the page's existing background colour string.
        null
    }
    // colour-only background without an image
    val background = CanvasBackground(
        color, null, null, 0, 0, "", 0.0, 0.0, 1.0, 1.0, 0, false, "",
        CanvasBackgroundStyle(
            backgroundColor ?: initialPage.canvas.background.style.backgroundColorString,
            100
        )
    )
    // The page list is copied so the previous configuration stays unchanged. The edited page goes
    // back at the index found by id.
    val pages = configuration.pages.toMutableList()
    pages[pagePosition] = initialPage.set(initialPage.canvas.copy(background = background))
    val newConfiguration = configuration.set(pages = pages).self
    return state.set(configuration = newConfiguration)
}

/**
 * Replaces the selected page's background with an image background whose crop is as large as the
 * image allows for the canvas aspect ratio. Example: a 2000x1000 image (ratio 2.0) on a square
 * canvas (ratio 1.0) gets a crop narrower than the full image width.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasBackgroundSelectedReducer(
    state: CanvasState<S, C, P>,
    backgroundInfo: CanvasBackgroundInfo
): CanvasState<S, C, P> {
    // Both a configuration and a selected page are needed; otherwise the state is returned
    // unchanged.
    val initialConfiguration = state.configuration ?: return state
    val initialPage = state.selectedPage ?: return state
    val pagePosition =
        initialConfiguration.pages.indexOfFirst { it.id == initialPage.id }

    val cropCoordinates = CropCoordinates.createMaximized(
        Size(backgroundInfo.imageWidth, backgroundInfo.imageHeight).aspectRatio,
        initialPage.canvas.width / initialPage.canvas.height
    )

    // Fields follow the same positional order as the colour background: id, image entity id, image
    // size, source, the four crop edges, then the style.
    val background = CanvasBackground(
        backgroundInfo.id,
        null,
        backgroundInfo.backgroundImageEntityId,
        backgroundInfo.imageWidth, backgroundInfo.imageHeight,
        backgroundInfo.src,
        cropCoordinates.left, cropCoordinates.top, cropCoordinates.right, cropCoordinates.bottom,
        0,
        false,
        "",
        // white
        CanvasBackgroundStyle("#${Integer.toHexString(-1).substring(2)}", 100)
    )
    // The edited page replaces the page at the index whose id matches the selected page.
    val pages = initialConfiguration.pages.toMutableList()
    pages[pagePosition] = initialPage.set(initialPage.canvas.copy(background = background))
    val configuration = initialConfiguration.set(pages = pages).self
    return state.set(configuration = configuration)
}

/**
 * Marks that add-to-cart was requested. canvasArticleUpdatedReducer and
 * canvasAddToCartFailedReducer reset the flag.
 */
internal fun canvasAddToCartButtonClickedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(addToCartClicked = true)
}

internal fun canvasAddToCartFailedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(addToCartClicked = false)
}

/**
 * Deletes the selected element from the selected page. Because ids are looked up in slots,
 * cliparts and texts alike, the element is removed whatever its kind.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasDeleteSelectedElementReducer(
    state: CanvasState<S, C, P>
): CanvasState<S, C, P> {
    val configuration = state.configuration

    val selectedPage = configuration?.pages?.getOrNull(state.selectedPagePosition)
    val selectedElementId = state.coreState.selectedElementId

    // Nothing is deleted while an element drag is ongoing, or when there is no configuration, no
    // page at the selected position, or no selection. selectedElementId is left unchanged after
    // the delete.
    if (configuration == null || state.coreState.isElementDragOngoing || selectedPage == null || selectedElementId == null) return state

    val newPages = configuration.pages.toMutableList()
    newPages[state.selectedPagePosition] = selectedPage.set(
        selectedPage.canvas.copy(
            slots = selectedPage.canvas.slots.filterNot { it.id == selectedElementId },
            cliparts = selectedPage.canvas.cliparts.filterNot { it.id == selectedElementId },
            texts = selectedPage.canvas.texts.filterNot { it.id == selectedElementId }
        )
    )

    val newConfiguration = configuration.set(pages = newPages).self
    return state.set(configuration = newConfiguration)
}

/**
 * Inserts a clipart from the clipart list onto the selected page at a default position (null
 * point) and selects it.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasNewClipartSelectedReducer(
    state: CanvasState<S, C, P>,
    id: Int
): CanvasState<S, C, P> {
    val configuration = state.configuration ?: return state

    // first throws NoSuchElementException if id is not in coreState.cliparts, so callers must pass
    // an id from that list.
    val clipart = state.coreState.cliparts.first { clipart -> clipart.id == id }
    // A random element id keeps several copies of the same clipart apart on one page.
    val elementId = Random.nextInt()
    val pagePosition = state.selectedPagePosition

    val newConfiguration =
        canvasInsertClipart(configuration, pagePosition, elementId, clipart, null).self

    return state.set(
        state.coreState.copy(selectedElementId = elementId),
        newConfiguration
    )
}

/**
 * Selects the clicked clipart and brings it to the front. Clicking the clipart that is already
 * selected clears the selection instead.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasClipartClickedReducer(
    state: CanvasState<S, C, P>,
    clipart: CanvasClipart
): CanvasState<S, C, P> {
    val selectedPage = state.selectedPage ?: return state
    val clipartId = clipart.id
    val selectedElementId = state.coreState.selectedElementId
    // Picks the new selection. Example: with element 5 selected, clicking clipart 7 yields 7, but
    // clicking clipart 5 again yields null.
    val oldClipartId =
        if (selectedElementId == null || clipartId != selectedElementId) clipartId else null
    val pageCanvas = selectedPage.canvas
    val currentFinalElementIndex = pageCanvas.cliparts.indexOfFirst { it.id == clipartId }
    val frontZCoordinate = pageCanvas.smallestClipartFrontZValue

    // A clipart not found on the selected page leaves the canvas as it is; only the selection
    // changes.
    val updatedCanvas = if (currentFinalElementIndex == -1) {
        pageCanvas
    } else {
        // The clipart gets the page's front z value from smallestClipartFrontZValue, so it is
        // drawn above the others.
        pageCanvas.copy(
            cliparts = pageCanvas.cliparts.toMutableList().apply {
                set(
                    currentFinalElementIndex,
                    element = this[currentFinalElementIndex].copy(z = frontZCoordinate)
                )
            }
        )
    }

    val configuration = state.configuration
    val pageIndex = state.selectedPagePosition
    val updatedConfiguration = configuration
        ?.setPageCanvas(pageIndex, updatedCanvas)
        ?.self

    return state.set(
        state.coreState.copy(selectedElementId = oldClipartId),
        updatedConfiguration
    )
}

/**
 * Opens the cliparts tab only while a page is selected. Without a selected page the state is
 * returned as is.
 */
internal fun canvasClipartsTabClickedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return if (state.selectedPageId != null) {
        return state.copy(
            detailBottomSheetMode = CanvasDetailBottomSheetMode.CLIPARTS
        )
    } else {
        state
    }
}

/**
 * Handles a slot image dragged back onto the image pool. The slot is emptied, the image returns to
 * the front of the unused pool, and the drag ends.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImageDroppedOnImagePoolReducer(
    state: CanvasState<S, C, P>,
    slotId: Int,
    imageInstanceId: String
): CanvasState<S, C, P> {
    val initialConfiguration = state.configuration
    // Finds the page holding a slot that has both this slot id and this image instance. Without a
    // configuration the result is -1.
    val pagePosition = initialConfiguration?.pages?.indexOfFirst { page ->
        page.canvas.slots.any { slot ->
            slot.id == slotId && slot.photo?.image?.instanceId == imageInstanceId
        }
    } ?: -1
    val page = initialConfiguration?.pages?.getOrNull(pagePosition)
    // The slot is then found on that page by instance id alone, so the first slot showing this
    // instance is the one cleared.
    val slotPosition =
        page?.canvas?.slots?.indexOfFirst { it.photo?.image?.instanceId == imageInstanceId } ?: -1

    val slot = page?.canvas?.slots?.getOrNull(slotPosition)
    val photo = slot?.photo

    // If any lookup failed, only the drag flag is cleared in the else branch.
    return if (initialConfiguration != null && page != null && slot != null && photo != null) {
        // imageFit is cleared together with the photo because it describes the removed image.
        val newPage = page.set(
            canvas = page.canvas.copy(
                slots = page.canvas.slots.toMutableList().apply {
                    set(slotPosition, slot.copy(photo = null, imageFit = null))
                }
            )
        )

        // The baseline instance ids are recomputed only when the cleared page is the selected
        // page; otherwise the selected page's baseline is kept.
        val initialPageImageInstanceIds = if (state.coreState.selectedPageId != newPage.id) {
            state.coreState.selectedPageInitialImageInstanceIds
        } else {
            newPage.canvas.imageInstanceIds
        }

        val image = photo.image
        val updatedPages = initialConfiguration.pages.toMutableList().apply {
            set(pagePosition, newPage)
        }
        // Prepending before distinctBy keeps the returned image at the front of the pool; an older
        // entry with the same id is dropped.
        val updatedConfiguration = initialConfiguration.set(
            pages = updatedPages,
            unusedImages = (listOf(image) + initialConfiguration.unusedImages)
                .distinctBy { it.id }
        ).self

        // If another slot still uses an image with this id, the pool shows the used tab; otherwise
        // it shows the unused tab, where the image now is.
        val imagePoolFilterMode =
            if (updatedConfiguration.usedImages.any { it.id == image.id })
                CanvasImagePoolFilterMode.USED_IMAGES
            else
                CanvasImagePoolFilterMode.UNUSED_IMAGES

        state.set(
            state.coreState.copy(
                imagePoolFilterMode = imagePoolFilterMode,
                selectedPageInitialImageInstanceIds = initialPageImageInstanceIds,
                isImageDragOngoing = false
            ),
            updatedConfiguration
        )

    } else {
        state.set(
            coreState = state.coreState.copy(isImageDragOngoing = false)
        )
    }
}

/**
 * Stores the final geometry of a scaled and rotated element. rect holds fractions of the canvas
 * size, and the height comes from the element's aspect ratio rather than from rect.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasClipartScaleFinishedReducer(
    state: CanvasState<S, C, P>,
    id: Int,
    rect: RectF,
    rotation: Double
): CanvasState<S, C, P> {
    val selectedPage = state.selectedPage
    val pageCanvas = selectedPage?.canvas
    val scaledElement = pageCanvas?.getElement(id)
    // Returns unchanged when no page is selected or the id is not on its canvas.
    if (selectedPage == null || scaledElement == null) return state

    val canvasPixelWidth = selectedPage.canvas.width
    // Example: canvas width 1000, rect left 0.1 and right 0.4 give width 300. With aspectRatio 1.5
    // the height is 200, and x becomes 100.
    val elementResultWidth = ((rect.right - rect.left) * canvasPixelWidth)
    val elementResultHeight = elementResultWidth / scaledElement.aspectRatio

    // A null configuration passes null on to state.set. The selection and drag flag are updated
    // either way.
    val updatedConfiguration = state.configuration?.let {
        val newPages = it.pages.toMutableList()
        newPages[state.selectedPagePosition] = selectedPage.set(
            canvas = selectedPage.canvas.setElement(
                scaledElement.set(
                    x = selectedPage.canvas.width * rect.left,
                    y = selectedPage.canvas.height * rect.top,
                    squareWidth = elementResultWidth,
                    squareHeight = elementResultHeight,
                    rotation = rotation
                )
            )
        )
        it.set(pages = newPages).self
    }

    return state.set(
        state.coreState.copy(
            selectedElementId = scaledElement.id,
            isElementDragOngoing = false
        ),
        updatedConfiguration
    )
}

/**
 * Inserts a clipart at the point where it was dropped and selects it. An unknown srcId leaves the
 * state unchanged.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasClipartDroppedReducer(
    state: CanvasState<S, C, P>,
    srcId: Int,
    droppedPositionX: Double,
    droppedPositionY: Double
): CanvasState<S, C, P> {
    val clipart = state.coreState.cliparts.firstOrNull { it.id == srcId } ?: return state
    // A new random element id is used, as for a clipart picked from the list.
    val elementId = Random.nextInt()
    val droppedPosition = PointF(droppedPositionX, droppedPositionY)
    val configuration = state.configuration?.let {
        canvasInsertClipart(
            it,
            state.selectedPagePosition,
            elementId,
            clipart,
            droppedPosition
        )
    }?.self

    return state.set(
        state.coreState.copy(selectedElementId = elementId),
        configuration
    )
}

/**
 * Blocks canvasDeleteSelectedElementReducer until a drag-finished or scale-finished reducer clears
 * the flag.
 */
internal fun canvasElementDragStartedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(isElementDragOngoing = true)
}

/**
 * Moves a dragged element to the rect's top-left corner, given as canvas fractions, and raises it
 * within its own kind of element.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasElementDragFinishedReducer(
    state: CanvasState<S, C, P>,
    id: Int,
    rect: RectF
): CanvasState<S, C, P> {
    val configuration = state.configuration ?: return state
    val pageCanvas = configuration.getPageCanvas(state.selectedPagePosition)
    val currentElement = pageCanvas?.getElement(id)

    // When the page or element is missing, the configuration becomes null; the element id is still
    // selected and the drag flag cleared.
    val updatedConfiguration =
        if (pageCanvas == null || currentElement == null) {
            null
        } else {
            val elementCanvasWidth = pageCanvas.width
            val elementCanvasHeight = pageCanvas.height
            val newX = elementCanvasWidth * rect.left
            val newY = elementCanvasHeight * rect.top
            // Slots and texts go one above the highest z of their kind, for example slots with z
            // 0, 3 and 2 put the moved slot at 4, and an empty list gives 1. Cliparts use the
            // page's front value.
            val newZ = when (currentElement) {
                is ConfigurationCanvasSlot -> (pageCanvas.slots.maxOfOrNull { it.z } ?: 0) + 1
                is CanvasClipart -> pageCanvas.smallestClipartFrontZValue
                is ConfigurationCanvasText -> (pageCanvas.texts.maxOfOrNull { it.z } ?: 0) + 1
            }

            val updatedCanvas = pageCanvas.setElement(
                currentElement.set(
                    x = newX,
                    y = newY,
                    z = newZ
                )
            )
            configuration.setPageCanvas(state.selectedPagePosition, updatedCanvas).self
        }

    return state.set(
        state.coreState.copy(
            selectedElementId = id,
            isElementDragOngoing = false
        ),
        updatedConfiguration
    )
}

/**
 * Runs after image upload. Images whose upload id is in errorUploadIds leave every slot on every
 * page and the unused pool, and persistedImages is set to true.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagesPersistedReducer(
    state: CanvasState<S, C, P>,
    errorUploadIds: Set<String>
): CanvasState<S, C, P> {
    val configuration = state.configuration
    val updatedConfiguration = configuration?.set(
        pages = configuration.pages
            .map { page ->
                page.set(canvas = page.canvas.copy(
                    slots = page.canvas.slots
                        .map { slot ->
                            if (errorUploadIds.contains(slot.photo?.image?.uploadId)) {
                                // Only the photo is removed; the slot's imageFit is kept as it
                                // was.
                                slot.copy(photo = null)
                            } else {
                                slot
                            }
                        }
                ))
            },
        unusedImages = configuration.unusedImages
            .filterNot { errorUploadIds.contains(it.uploadId) }
    )?.self

    return state.set(
        state.coreState.copy(persistedImages = true),
        updatedConfiguration
    )
}

/**
 * Applies the text editor's result. The selected page gets exactly the returned text list; texts
 * on other pages that share a replicationId with a returned text take its content and style.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasTextEditorResultReducer(
    state: CanvasState<S, C, P>,
    items: List<ConfigurationCanvasText>
): CanvasState<S, C, P> {
    val selectedPage = state.selectedPage ?: return state
    val configuration = state.configuration ?: return state
    val pagePosition = configuration.pages.indexOfFirst { it.id == selectedPage.id }

    // Only texts with a replicationId can reach other pages. If several share one, associateBy
    // keeps the last.
    val itemsById = items.filter { it.replicationId != null }.associateBy { it.replicationId }

    val updatedPages =
        state.configuration?.let { configuration?.pages }?.mapIndexed { index, page ->
            when {
                // Example: a returned text with replicationId 9 replaces the selected page's texts
                // wholesale, while a text with replicationId 9 on another page keeps its position
                // but takes the new text, textOriginal, isUserText and style.
                index == pagePosition -> {
                    page.set(canvas = page.canvas.copy(texts = items))
                }
                itemsById.isNotEmpty() -> {
                    page.set(
                        canvas = page.canvas.copy(
                            texts = page.canvas.texts.map { text ->
                                val updatedText = itemsById[text.replicationId]
                                if (updatedText != null)
                                    text.copy(
                                        text = updatedText.text,
                                        textOriginal = updatedText.textOriginal,
                                        isUserText = updatedText.isUserText,
                                        style = updatedText.style
                                    )
                                else
                                    text
                            })
                    )
                }
                else -> page
            }
        } ?: return state

    val updatedConfiguration =
        state.configuration?.set(pages = updatedPages)?.self ?: return state
    return state.set(configuration = updatedConfiguration)
}

/**
 * Clicking an empty slot opens the image pool so an image can be chosen for it. Clicking a filled
 * slot keeps the current tab.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasSlotClickedReducer(
    state: CanvasState<S, C, P>,
    slot: ConfigurationCanvasSlot
): CanvasState<S, C, P> {
    val detailBottomSheetMode =
        if (slot.photo == null) CanvasDetailBottomSheetMode.IMAGE_POOL else state.coreState.detailBottomSheetMode
    return state.set(
        coreState = state.coreState.copy(detailBottomSheetMode = detailBottomSheetMode)
    )
}

/**
 * Handles an image dropped on a slot. mimeType gives the drag source: "page_image" is a slot image
 * moved or swapped between slots, "unused_pool_image" and "used_pool_image" are images taken from
 * the pool, and any other value only ends the drag.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImageDroppedOnSlotReducer(
    state: CanvasState<S, C, P>,
    imageInstanceId: String,
    targetPage: CanvasPage<P>,
    targetSlot: ConfigurationCanvasSlot,
    mimeType: String,
    imageFitCalculator: CanvasImageFitCalculator
): CanvasState<S, C, P> {
    val configuration = state.configuration ?: return state
    // Only page images have a source slot. For pool images the position is -1, so every source
    // lookup below yields null.
    val sourcePagePosition =
        if (mimeType == "page_image") {
            configuration.pages.indexOfFirst { page ->
                page.canvas.slots.any { slot -> slot.photo?.image?.instanceId == imageInstanceId }
            }
        } else {
            -1
        }
    val sourcePage = configuration.pages.getOrNull(sourcePagePosition)
    val sourceSlotPosition =
        sourcePage?.canvas?.slots?.indexOfFirst { it.photo?.image?.instanceId == imageInstanceId } ?: -1
    val sourceSlot = sourcePage?.canvas?.slots?.getOrNull(sourceSlotPosition)
    val sourcePhoto = sourceSlot?.photo

    val imageDroppedOnSlotParams = configuration.pages.let { pages ->
        val targetPagePosition = pages.indexOfFirst { it.id == targetPage.id }
        val targetPageSlotPosition =
            targetPage.canvas.slots.indexOfFirst { it.id == targetSlot.id }

        // If the target page or slot cannot be found, the whole drop is ignored.
        if (targetPagePosition == -1 || targetPageSlotPosition == -1) {
            null
        } else {
            val targetSlotImage = targetSlot.photo?.image

            val source = if (sourcePage != null && sourceSlot != null && sourcePhoto != null) {
                ImageDroppedOnSlotSource(
                    page = sourcePage,
                    pagePosition = sourcePagePosition,
                    slot = sourceSlot,
                    slotPosition = sourceSlotPosition,
                    photo = sourcePhoto
                )
            } else {
                null
            }

            val target = ImageDroppedOnSlotTarget(
                page = targetPage,
                pagePosition = targetPagePosition,
                slot = targetSlot,
                slotPosition = targetPageSlotPosition,
                currentSlotImage = targetSlotImage
            )

            ImageDroppedOnSlotParams(
                source = source,
                target = target
            )
        }
    }

    if (imageDroppedOnSlotParams == null) return state

    val target = imageDroppedOnSlotParams.target
    val source = imageDroppedOnSlotParams.source
    if (source == null) {
        // With no source slot the image comes from the pool. An image from the used pool is copied
        // with a fresh random instance id because it already appears in a slot.
        val droppedImage = when (mimeType) {
            "unused_pool_image" ->
                configuration.unusedImages.firstOrNull { it.instanceId == imageInstanceId }

            "used_pool_image" ->
                configuration.usedImages.firstOrNull { it.instanceId == imageInstanceId }?.run {
                    // create new instance since instance id has to be unique
                    copy(instanceId = Random.nextInt())
                }

            else -> null
        } ?: return state.set(coreState = state.coreState.copy(isImageDragOngoing = false))

        // The crop is made for the target slot's aspect ratio.
        val droppedImageCropCoordinates =
            CropCoordinates.createDefault(droppedImage, target.slot.aspectRatio, 0)
        val droppedPhoto = Photo(droppedImage, droppedImageCropCoordinates)

        // The dropped image leaves the unused pool. An image the target slot held is prepended, so
        // replacing a photo returns the old one to the pool.
        val updatedUnusedImagesList = target.currentSlotImage?.let {
            listOf(it) + (configuration.unusedImages - droppedImage)
        } ?: (configuration.unusedImages - droppedImage)

        val updatedPage = target.page.let { page ->
            val updatedSlot = target.slot.copy(
                photo = droppedPhoto,
                imageFit = imageFitCalculator.calculateImageFit(
                    configuration,
                    page,
                    target.slot,
                    droppedPhoto
                )
            )

            page.set(
                canvas = page.canvas.copy(
                    slots = page.canvas.slots.toMutableList().apply {
                        set(
                            index = target.slotPosition,
                            element = updatedSlot
                        )
                    }
                )
            )
        }

        val updatedPages = configuration.pages.mapIndexed { index, page ->
            if (index == target.pagePosition) updatedPage else page
        }

        // The selected-page baseline is taken from the changed target page.
        return state.set(
            state.coreState.copy(
                selectedPageInitialImageInstanceIds = updatedPage.canvas.imageInstanceIds,
                isImageDragOngoing = false
            ),
            with(configuration) {
                set(
                    pages = updatedPages,
                    unusedImages = updatedUnusedImagesList.distinctBy { it.id }
                ).self
            }
        )
    } else {
        // Swap case: the dragged photo moves to the target slot and the target's photo, if any,
        // goes to the source slot. If the target was empty, the source slot ends up empty.
        val targetPagePosition = target.pagePosition

        // the dragged photo moves to the target slot, the target's photo (if any) to the source slot
        val movedPhoto = Photo(
            source.photo.image,
            id.updateCropCoordinates(
                source.photo.cropCoordinates,
                source.slot.aspectRatio,
                target.slot.aspectRatio
            )
        )
        // The returned photo has its rotation reset to 0, and its crop is recomputed from the
        // target slot's aspect ratio to the source slot's.
        val swappedPhoto = target.slot.photo?.let {
            it.copy(
                cropCoordinates = id.updateCropCoordinates(
                    it.cropCoordinates,
                    target.slot.aspectRatio,
                    source.slot.aspectRatio
                ),
                rotation = 0
            )
        }

        // The source page is written first. Both imageFit results are computed against the
        // configuration before the swap.
        val updatedPages = configuration.pages.toMutableList()

        val sourcePageToUpdate = source.page
        updatedPages[source.pagePosition] = sourcePageToUpdate.set(
            canvas = sourcePageToUpdate.canvas.copy(
                slots = sourcePageToUpdate.canvas.slots.toMutableList().apply {
                    set(
                        source.slotPosition,
                        source.slot.copy(
                            photo = swappedPhoto,
                            imageFit = imageFitCalculator.calculateImageFit(
                                configuration,
                                sourcePageToUpdate,
                                source.slot,
                                swappedPhoto
                            )
                        )
                    )
                }
            )
        )

        // read back from the updated list so a swap on the same page keeps the source change
        val targetPageToUpdate = updatedPages[targetPagePosition]
        // Here targetPageToUpdate is the entry just read from updatedPages. When source and target
        // share a page, it already includes the source slot change, which is therefore not
        // overwritten.
        updatedPages[targetPagePosition] = targetPageToUpdate.set(
            canvas = targetPageToUpdate.canvas.copy(
                slots = targetPageToUpdate.canvas.slots.toMutableList().apply {
                    set(
                        target.slotPosition,
                        target.slot.copy(
                            photo = movedPhoto,
                            imageFit = imageFitCalculator.calculateImageFit(
                                configuration,
                                targetPageToUpdate,
                                target.slot,
                                movedPhoto
                            )
                        )
                    )
                }
            )
        )

        // The baseline instance ids are read from the target page of the swapped configuration.
        val updatedConfiguration = with(configuration) {
            set(pages = updatedPages)
        }

        return state.set(
            state.coreState.copy(
                selectedPageInitialImageInstanceIds = updatedConfiguration
                    .pages[targetPagePosition]
                    .canvas
                    .imageInstanceIds,
                isImageDragOngoing = false
            ),
            updatedConfiguration.self
        )
    }
}

/**
 * Applies the image editor result to one page. Each slot gets the photo of the item whose id
 * equals the slot id as a string, and slots without a matching item are emptied.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImageEditorResultReducer(
    state: CanvasState<S, C, P>,
    page: CanvasPage<P>,
    items: List<ImageEditorItem>,
    imageFitCalculator: CanvasImageFitCalculator
): CanvasState<S, C, P> {
    val pages = state.configuration?.pages ?: return state
    // page must be in the configuration; with index -1 the list assignment below throws
    // IndexOutOfBoundsException.
    val pagePosition = pages.indexOfFirst { it.id == page.id }
    val configuration = state.configuration ?: return state

    val updatedSlots = page.canvas.slots.map { slot ->
        val item = items.firstOrNull { it.id == slot.id.toString() }
        // imageFit is recomputed for every slot, including those left without a photo.
        slot.copy(
            photo = item?.photo,
            imageFit = imageFitCalculator.calculateImageFit(configuration, page, slot, item?.photo)
        )
    }
    val updatedPages = configuration.pages.toMutableList()
    updatedPages[pagePosition] = page.set(page.canvas.copy(slots = updatedSlots))
    val updatedConfiguration = configuration.set(pages = updatedPages).self

    // persistedImages is set back to false so the edited images count as not yet persisted until
    // canvasImagesPersistedReducer runs.
    return state.set(
        state.coreState.copy(persistedImages = false),
        updatedConfiguration
    )
}

/**
 * Empties the selected page's baseline of image instance ids when the image editor opens.
 */
internal fun canvasImageEditorStartedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        selectedPageInitialImageInstanceIds = emptySet()
    )
}

/**
 * Adds picked images to the end of the unused pool. With distinctBy, a picked image whose id is
 * already present is dropped and the existing entry keeps its place.
 */
internal fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagePickerImagePoolResultReducer(
    configuration: CanvasConfiguration<C, P>,
    images: List<Image>
): CanvasConfiguration<C, P> {
    return configuration.set(
        unusedImages = (configuration.unusedImages + images).distinctBy { it.id }
    )
}

/**
 * Places images picked for the selected page into its slots. Images that do not fit are prepended
 * to the unused pool.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagePickerPageResultReducer(
    state: CanvasState<S, C, P>,
    images: List<Image>,
    slotId: Int?,
    imageFitCalculator: CanvasImageFitCalculator
): CanvasState<S, C, P> {
    val configuration = state.configuration
    val pagePosition =
        configuration?.pages?.indexOfFirst { it.id == state.coreState.selectedPageId }
    // Returns unchanged when there is no configuration or the selected page id matches no page.
    if (configuration == null || pagePosition == null || pagePosition !in configuration.pages.indices) {
        return state
    }

    val selectedPage = configuration.pages[pagePosition]
    val canvas = selectedPage.canvas
    val slotPosition = canvas.slots.indexOfFirst { it.id == slotId }
    // Each picked image is expanded into createInstancesForQuantity instances, and slots are
    // filled from the front of this list.
    val remainingImages = images.flatMap { it.createInstancesForQuantity() }.toMutableList()

    // a single image for a known slot goes there, otherwise empty slots without background are filled in order
    val updatedSlots = if (remainingImages.size == 1 && slotPosition != -1) {
        // Exactly one instance and a known slotId: it goes into that slot, replacing any photo
        // there. A null or unknown slotId gives position -1 and takes the other branch.
        val image = remainingImages.removeAt(0)
        canvas.slots.toMutableList().apply {
            val slot = this[slotPosition]
            val photo = Photo(image, CropCoordinates.createDefault(image, slot.aspectRatio, 0))
            set(
                slotPosition,
                slot.copy(
                    photo = photo,
                    imageFit = imageFitCalculator.calculateImageFit(configuration, selectedPage, slot, photo)
                )
            )
        }
    } else {
        // Otherwise empty slots without a background are filled in order. Example: 3 instances and
        // 2 such slots leave 1 instance for the pool, while occupied or background slots are
        // skipped.
        canvas.slots.map { slot ->
            if (slot.photo == null && !slot.style.hasBackground && remainingImages.isNotEmpty()) {
                val image = remainingImages.removeAt(0)
                val photo = Photo(image, CropCoordinates.createDefault(image, slot.aspectRatio, 0))
                slot.copy(
                    photo = photo,
                    imageFit = imageFitCalculator.calculateImageFit(configuration, selectedPage, slot, photo)
                )
            } else {
                slot
            }
        }
    }

    val updatedPages = configuration.pages.toMutableList()
    // The page is rebuilt from the canvas captured before filling, using only the new slot list.
    updatedPages[pagePosition] = updatedPages[pagePosition].set(canvas.copy(slots = updatedSlots))
    val updatedConfiguration = configuration.set(
        pages = updatedPages,
        unusedImages = (remainingImages + configuration.unusedImages).distinctBy { it.id }
    ).self

    return state.set(
        state.coreState.copy(persistedImages = false),
        updatedConfiguration
    )
}

/**
 * Switches the bottom sheet to a page and rebuilds the clipart and background lists for the
 * categories currently chosen.
 */
internal fun canvasPageSelectedReducer(
    state: CanvasConfiguratorState,
    pageId: Int?,
    canvas: ConfigurationCanvas,
    designFilterMode: CanvasDesignFilterMode,
    thumbnailGenerationSupported: Boolean,
    isFolderConfigurator: Boolean,
    templateCliparts: List<CanvasClipartInfo>,
    allCliparts: List<CanvasClipartInfo>,
    templateBackgrounds: List<CanvasBackgroundInfo>,
    allBackgrounds: List<CanvasBackgroundInfo>,
    colourPalette: ArrayList<Int>
): CanvasConfiguratorState {
    // The selected element is kept only when the same page is selected again.
    val newSelectedElementId = when {
        pageId == state.selectedPageId -> state.selectedElementId
        else -> null
    }
    // An ongoing image drag keeps the current tab. A page with fewer photos than slots opens the
    // image pool, for example 4 slots and 3 photos; a full page opens designs.
    val newDetailBottomSheetMode = when {
        state.isImageDragOngoing -> state.detailBottomSheetMode
        canvas.slots.size != canvas.photoCount -> CanvasDetailBottomSheetMode.IMAGE_POOL
        else -> CanvasDetailBottomSheetMode.DESIGNS
    }
    // ALL is always allowed; every design filter mode is allowed only when thumbnail generation is
    // supported in the folder configurator.
    val newAllowedDesignFilterModes = CanvasDesignFilterMode.values().filter {
        it == CanvasDesignFilterMode.ALL || (thumbnailGenerationSupported && isFolderConfigurator)
    }.toSet()

    val newCliparts = canvasFilterClipartsByCategory(
        templateCliparts, allCliparts, state.selectedClipartCategory
    )

    val newBackgrounds = canvasFilterBackgroundByCategory(
        state.selectedBackgroundCategory, templateBackgrounds, allBackgrounds, colourPalette
    )

    // The page's current image instance ids become the baseline that later image reducers replace.
    return state.copy(
        selectedPageId = pageId,
        detailBottomSheetMode = newDetailBottomSheetMode,
        selectedPageDesignFilterMode = designFilterMode,
        allowedSelectedPageDesignFilterModes = newAllowedDesignFilterModes,
        cliparts = newCliparts,
        backgrounds = newBackgrounds,
        selectedElementId = newSelectedElementId,
        selectedPageInitialImageInstanceIds = canvas.imageInstanceIds
    )
}

/**
 * Places the clicked pool image into the empty slot of the selected page whose aspect ratio is
 * closest to the image's, and removes it from the unused pool.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagePoolImageClickedReducer(
    state: CanvasState<S, C, P>,
    imageId: String,
    imageFitCalculator: CanvasImageFitCalculator
): CanvasState<S, C, P> {
    val configuration = state.configuration
    val page = state.selectedPage
    val emptySlots = page
        ?.canvas
        ?.slots
        ?.filter(ConfigurationCanvasSlot::isEmpty)
    // The open pool tab decides the list the id is looked up in. A used image gets a fresh random
    // instance id so the same image can be in two slots.
    val image = if (state.coreState.imagePoolFilterMode == CanvasImagePoolFilterMode.UNUSED_IMAGES) {
        configuration?.unusedImages?.firstOrNull { it.id == imageId }
    } else {
        configuration?.usedImages?.firstOrNull { it.id == imageId }?.run {
            copy(instanceId = Random.nextInt()) // create new instance id
        }
    }

    // No empty slot, no matching image, no page or no configuration leaves the state unchanged.
    if (configuration == null || page == null || emptySlots.isNullOrEmpty() || image == null) return state

    val imageAspectRatio = image.size.aspectRatio
    // the empty slot whose aspect ratio is closest to the image's
    val emptySlot = emptySlots.minBy { abs(it.aspectRatio - imageAspectRatio) }
    val emptySlotPosition = page.canvas.slots.indexOfFirst { it.id == emptySlot.id }
    val emptySlotCropCoordinates = CropCoordinates.createDefault(image, emptySlot.aspectRatio, 0)
    val photo = Photo(image, emptySlotCropCoordinates)
    val updatedImageFit = imageFitCalculator.calculateImageFit(configuration, page, emptySlot, photo)

    val updatedCanvas = page.canvas.copy(
        slots = page.canvas.slots.toMutableList().apply {
            this[emptySlotPosition] = emptySlot.copy(
                photo = photo,
                imageFit = updatedImageFit
            )
        }
    )

    // The page is stored at selectedPagePosition.
    val updatedPages = state.pages!!.toMutableList().apply {
        set(state.selectedPagePosition, page.set(updatedCanvas).self)
    }

    // The minus operator removes the first pool entry equal to image.
    val updatedConfiguration = with(configuration) {
        set(
            pages = updatedPages,
            unusedImages = unusedImages - image
        ).self
    }

    return state.set(configuration = updatedConfiguration)
}

/**
 * Removes the unused-pool image at imagePosition. A negative or too-large position leaves the pool
 * unchanged.
 */
internal fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagePoolImageRemoveButtonClickedReducer(
    state: CanvasState<S, C, P>,
    imagePosition: Int
): CanvasState<S, C, P> {
    val configuration = state.configuration?.run {
        this.set(
            unusedImages = state.configuration?.unusedImages.orEmpty().toMutableList().apply {
                if (imagePosition >= 0 && imagePosition < size) removeAt(imagePosition)
            }
        ).self
    }
    return state.set(configuration = configuration)
}

/**
 * Only switches the pool's filter; the image lists are not touched.
 */
internal fun canvasImagePoolUnusedImagesTabSelectedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        imagePoolFilterMode = CanvasImagePoolFilterMode.UNUSED_IMAGES
    )
}

internal fun canvasImagePoolUsedImagesTabSelectedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        imagePoolFilterMode = CanvasImagePoolFilterMode.USED_IMAGES
    )
}

/**
 * Opens the image pool tab only while a page is selected.
 */
internal fun canvasImagesTabClickedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return if (state.selectedPageId != null) {
        return state.copy(
            detailBottomSheetMode = CanvasDetailBottomSheetMode.IMAGE_POOL
        )
    } else {
        state
    }
}

/**
 * Stores the chosen clipart category and refilters the list. A category name always filters
 * allCliparts, so the template list passed here is not used.
 */
internal fun canvasClipartCategorySelectedReducer(
    state: CanvasConfiguratorState,
    newSelectedCategory: String,
    newTemplateCliparts: List<CanvasClipartInfo>,
    allCliparts: List<CanvasClipartInfo>
): CanvasConfiguratorState {
    val newCliparts = canvasFilterClipartsByCategory(
        newTemplateCliparts, allCliparts, newSelectedCategory
    )
    return state.copy(
        cliparts = newCliparts,
        selectedClipartCategory = newSelectedCategory
    )
}

/**
 * Opens the designs tab only while a page is selected.
 */
internal fun canvasDesignsTabClickedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return if (state.selectedPageId != null) {
        return state.copy(
            detailBottomSheetMode = CanvasDetailBottomSheetMode.DESIGNS
        )
    } else {
        state
    }
}

/**
 * Turns autosave on; either customer-product reducer turns it off again.
 */
internal fun canvasStartAutosaveToAccountReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        autosaveToAccount = true
    )
}

/**
 * Clears only the progress value; the autosave flag stays as it was.
 */
internal fun canvasSaveToAccountErrorReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        progress = null
    )
}

/**
 * Opens the backgrounds tab only while a page is selected.
 */
internal fun canvasBackgroundsTabClickedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return if (state.selectedPageId != null) {
        return state.copy(
            detailBottomSheetMode = CanvasDetailBottomSheetMode.BACKGROUNDS
        )
    } else {
        state
    }
}

/**
 * Stores the chosen background category and rebuilds the background list through
 * canvasFilterBackgroundByCategory.
 */
internal fun canvasBackgroundCategorySelectedReducer(
    state: CanvasConfiguratorState,
    selectedCategory: String,
    newTemplateBackgrounds: List<CanvasBackgroundInfo>,
    dataBackgrounds: List<CanvasBackgroundInfo>,
    colourPalette: ArrayList<Int>
): CanvasConfiguratorState {
    val newBackgrounds = canvasFilterBackgroundByCategory(
        selectedCategory, newTemplateBackgrounds, dataBackgrounds, colourPalette
    )

    return state.copy(
        selectedBackgroundCategory = selectedCategory,
        backgrounds = newBackgrounds
    )
}

/**
 * Leaves page editing: clears the selected page, the selected element and the page's baseline
 * image instance ids.
 */
internal fun canvasBackPressedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        selectedPageId = null,
        selectedElementId = null,
        selectedPageInitialImageInstanceIds = emptySet()
    )
}

/**
 * Collapsing the bottom sheet clears the same selection as the back button.
 */
internal fun canvasDetailBottomSheetCollapsedReducer(
    state: CanvasConfiguratorState
): CanvasConfiguratorState {
    return state.copy(
        selectedPageId = null,
        selectedElementId = null,
        selectedPageInitialImageInstanceIds = emptySet()
    )
}

/**
 * Builds the background list for a category. The "einfarbig" category with a non-empty palette
 * gives one colour item per palette entry in palette order; any other case gives image items for
 * template and data backgrounds of that category, template entries first.
 */
internal fun canvasFilterBackgroundByCategory(
    category: String,
    templateBackgrounds: List<CanvasBackgroundInfo>,
    dataBackgrounds: List<CanvasBackgroundInfo>,
    colourPalette: ArrayList<Int>,
    templateId: Int? = null
): ArrayList<CanvasBackgroundItem> {
    val backgrounds = ArrayList<CanvasBackgroundItem>()
    // With an empty palette, "einfarbig" falls through to category filtering like any other name.
    if (category == "einfarbig" && colourPalette.isNotEmpty()) {
        colourPalette.forEach { color ->
            backgrounds.add(CanvasBackgroundItem.Color(color))
        }
    } else {
        (templateBackgrounds + dataBackgrounds).filter {
            if (it != null) {
                it.category == category
            } else {
                // templateId is only used in this log message; it defaults to null.
                Timber.i("Template backgrounds list contains a null entry. Template id is $templateId.")
                false
            }
        }.filterNotNull().forEach {
            backgrounds.add(CanvasBackgroundItem.Image(it))
        }
    }
    return backgrounds
}

/**
 * With no category chosen, the template's own cliparts are shown; with a category, every clipart
 * of that category from allCliparts is shown.
 */
internal fun canvasFilterClipartsByCategory(
    templateCliparts: List<CanvasClipartInfo>,
    allCliparts: List<CanvasClipartInfo>,
    selectedClipartCategory: String?
): List<CanvasClipartInfo> =
    when (selectedClipartCategory) {
        null -> templateCliparts
        else -> allCliparts.filter { it.category == selectedClipartCategory }
    }
