/*
 * Reducers for the photobook configurator, each turning a state plus an action, and in some cases
 * loaded data, into a new state. designSelectedReducer has two paths. When the chosen design is
 * already on the page, it reshuffles photos among that design's slots. Otherwise it rebuilds the
 * selected page from the new design, carrying over photos, initially placed unused images and user
 * texts, and moves photos that don't fit back to the unused images. The page, background and
 * clipart reducers narrow designs and backgrounds to the selected page's type and the book's
 * orientation, using the shared filterBackgrounds and filterDesigns, and pass the results to the
 * shared canvas reducers for core state.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.canvas.canvasBackgroundCategorySelectedReducer
import de.sellato.myposterapp.core.canvas.canvasBackgroundColorSelectedReducer
import de.sellato.myposterapp.core.canvas.canvasClipartCategorySelectedReducer
import de.sellato.myposterapp.core.canvas.canvasPageSelectedReducer
import de.sellato.myposterapp.core.canvas.texteditor.getTextSizes
import de.sellato.myposterapp.core.canvas.texteditor.textSizeDisplayToCanvas
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.canvas.CanvasDesignFilterMode
import de.sellato.myposterapp.core.model.domain.canvas.CanvasText
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasTextStyle
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookBackgroundInfo
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesign
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookOrientation
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter
import de.sellato.myposterapp.core.util.photobook.PhotobookPageFiller

import kotlin.math.min

/**
 * The page is found by core state's selectedPageId, and the state comes back unchanged when there
 * is no configuration, no page list or no page with that id. editableImages and textLayouter are
 * used only when a different design is chosen; imageFitCalculator is used on both paths.
 */
fun designSelectedReducer(
    state: PhotobookState,
    action: PhotobookStore.Action.DesignSelected,
    editableImages: ArrayList<Image>,
    textLayouter: CanvasTextLayouter,
    imageFitCalculator: CanvasImageFitCalculator
): PhotobookState {
    val configuration = state.configuration ?: return state
    val pages = configuration.pages ?: return state
    val selectedPosition = pages.indexOfFirst { it.id == state.coreState.selectedPageId }
    // indexOfFirst gives -1 when no page matches, getOrNull turns that into null, and the function
    // then returns early.
    val selectedPage = pages.getOrNull(selectedPosition) ?: return state

    // Equal canvas ids mean the chosen design is already the page's design.
    return if (selectedPage.canvas.id == action.design.canvas.id) {
        // The selected design is already active: shuffle the photos between the slots without background
        val emptySlots = selectedPage.canvas.slots
            .withIndex()
            .filter { (_, slot) -> !slot.style.hasBackground }
            .map { (index) -> index }
            .toMutableList()
        // The shuffled indices form a random permutation of the slots without background; each
        // such slot below takes the photo of the slot whose index comes next in this list.
        emptySlots.shuffle()
        // This copy is consumed from the front, one entry per slot without background, and it
        // holds exactly one entry for each such slot.
        val availablePhotos = emptySlots.toMutableList()

        val clearedSlots = selectedPage.canvas.slots.map { slot ->
            if (slot.style.hasBackground || availablePhotos.isEmpty()) {
                slot
            } else {
                // Example: slots 0, 1 and 2 shuffled to [2, 0, 1] give slot 0 the photo of slot 2,
                // slot 1 that of slot 0 and slot 2 that of slot 1; a slot that draws an empty slot
                // ends up empty.
                val availableSlot = selectedPage.canvas.slots[availablePhotos.removeAt(0)]
                // Only the crop is reset, using the target slot's aspect ratio; rotations and the
                // image are kept.
                val availablePhoto = availableSlot.photo?.let { photo ->
                    photo.copy(
                        cropCoordinates = CropCoordinates.createDefault(
                            photo.image,
                            slot.aspectRatio,
                            0
                        )
                    )
                }
                // imageFit is recomputed for the target slot and the moved photo, which is null
                // when the drawn slot had no photo.
                slot.copy(
                    photo = availablePhoto,
                    imageFit = imageFitCalculator.calculateImageFit(
                        configuration,
                        selectedPage,
                        slot,
                        availablePhoto
                    )
                )
            }
        }

        // The lambda writes the reshuffled slots into the page at selectedPosition and leaves the
        // rest of that page untouched.
        val newConfiguration = configuration.mutatePages(
            DesignSelectedReducerLambda(selectedPosition, selectedPage, clearedSlots)
        )
        state.setConfiguration(newConfiguration)
    } else {
        // Working copy: each image placed in a slot is removed from it, and whatever remains is
        // added back after the returned photos.
        val unusedImages = configuration.unusedImages.toMutableList()
        val initialImageInstanceIds = state.coreState.selectedPageInitialImageInstanceIds
        val photobook = configuration.photobook

        val filler = PhotobookPageFiller(
            photobook = photobook,
            pageCount = configuration.pageCount,
            editableImages = editableImages,
            canvasImageFitCalculator = imageFitCalculator
        )
        // The filled design canvas is the template for the new page: its slots and texts are
        // reworked below and it becomes the page's canvas.
        val referenceCanvas = filler.fillCanvas(action.design.canvas, selectedPage.type, emptyMap())

        val slotsWithPhoto = selectedPage.canvas.slots.filter { it.photo != null }.toMutableList()
        // The current photos in slot order, consumed from the front as the new slots are filled.
        val currentPhotos = slotsWithPhoto.mapNotNull { it.photo }.toMutableList()

        // Each slot without background takes, in order, the current page's photos first and then
        // unused images that were initially on this page; once both run out, slots keep what
        // fillCanvas put there, and slots with background always stay as filled.
        val clearedSlots = referenceCanvas.slots.map { slot ->
            if (slot.style.hasBackground) {
                slot
            } else {
                val photo: Photo?
                val image: Image
                when {
                    currentPhotos.isNotEmpty() -> {
                        photo = currentPhotos.removeAt(0)
                        image = photo.image
                    }
                    unusedImages.isNotEmpty() -> {
                        // Fall back to unused images that were initially placed on this page
                        val imageIndex = unusedImages.indexOfFirst { initialImageInstanceIds.contains(it.instanceId) }
                        // When no remaining unused image was initially on this page, the slot
                        // keeps its filled content, and so does every later slot, because the same
                        // search finds nothing again.
                        if (imageIndex == -1) return@map slot
                        image = unusedImages.removeAt(imageIndex)
                        photo = null
                    }
                    else -> return@map slot
                }
                if (slotsWithPhoto.isNotEmpty()) {
                    slotsWithPhoto.removeAt(0)
                }

                val cropCoordinates = CropCoordinates.createDefault(image, slot.aspectRatio, 0)
                // Both sources get a fresh default crop for the new slot's aspect ratio; rotations
                // carry over from a moved photo and are 0 for an image taken from the unused list.
                val newPhoto = Photo(image, cropCoordinates, photo?.rotations ?: 0)

                slot.copy(
                    photo = newPhoto,
                    imageFit = imageFitCalculator.calculateImageFit(
                        configuration,
                        selectedPage,
                        slot,
                        newPhoto
                    )
                )
            }
        }

        // Photos that didn't fit into the new design go back to the unused images
        val newUnusedImages = currentPhotos.map { it.image.copy(effect = ImageEffect.ORIGINAL) }.toMutableList()
        // The photos that didn't fit lose their crop and rotations, and their effect is reset to
        // ORIGINAL; they come first, followed by the images that stayed unused.
        newUnusedImages += unusedImages

        // Only non-empty texts flagged as user texts are carried over, in the order of the old
        // canvas.
        val currentUserTexts = selectedPage.canvas.texts.filter { it.textOriginal.isNotEmpty() && it.isUserText }
        // Counts the user texts already placed; the next user text to place is the one at this
        // index.
        var userTextIndex = 0

        // Every text of the new design keeps its position and is laid out again; only its content,
        // style and user flag can change.
        val clearedTexts = referenceCanvas.texts.mapIndexed { index, text ->
            val currentUserText = currentUserTexts.getOrNull(userTextIndex)

            val newTextOriginal: String
            val newStyle: ConfigurationCanvasTextStyle
            val isUserText: Boolean

            // A user text goes into a placeholder, or overwrites a design text when at least as many
            // user texts remain as texts. Example: 3 user texts and 2 texts give 3 >= 2 at index 0
            // and 2 >= 1 at index 1, so both are overwritten and the third user text is dropped.
            if (currentUserText != null &&
                (text.textOriginal.isEmpty() ||
                    currentUserTexts.size - userTextIndex >= referenceCanvas.texts.size - index)
            ) {
                // Carry over the next user text, either into a placeholder or because at least as many user texts are left as texts
                userTextIndex++
                newStyle = if (text.textOriginal.isEmpty()) {
                    // Shrink the user text so that it fits into the placeholder
                    val productionData = photobook.productionData
                    // Cover pages measure against the production cover size, all other pages
                    // against production width and height.
                    val productionSize = if (selectedPage.type == PhotobookPageType.COVER) {
                        productionData.coverSize
                    } else {
                        SizeF(productionData.width, productionData.height)
                    }
                    // The placeholder takes the user text's style, and the last entry of its text
                    // sizes is converted from display to canvas units using the production height
                    // and the canvas height.
                    val smallestDisplayTextSize = text.copy(
                        style = currentUserText.style
                    ).getTextSizes(referenceCanvas, productionSize).last().toInt()
                    val smallestCanvasTextSize = smallestDisplayTextSize.textSizeDisplayToCanvas(
                        productionSize.height,
                        referenceCanvas.height
                    )
                    // The user's other style values stay; min keeps the user's size when it is
                    // already at or below the limit, e.g. size 40 with limit 32 gives 32, and size
                    // 20 stays 20.
                    currentUserText.style.copy(
                        textSize = min(currentUserText.style.textSize, smallestCanvasTextSize)
                    )
                } else {
                    // Overwriting a design text keeps that text's style; only the words come from
                    // the user.
                    text.style
                }
                newTextOriginal = currentUserText.textOriginal
                isUserText = true
            } else {
                // The design text is kept as it is, its text also becomes textOriginal, and its
                // user flag stays as the design sets it.
                newTextOriginal = text.text
                newStyle = text.style
                isUserText = text.isUserText
            }

            // text and textOriginal both start as the raw string; the layout then replaces text
            // with the laid-out lines, while textOriginal keeps the input.
            val rawText = text.copy(
                text = newTextOriginal,
                textOriginal = newTextOriginal,
                style = newStyle
            )
            val layoutResult = textLayouter.layoutText(rawText)
            rawText.copy(
                text = CanvasText.joinLines(layoutResult.lines),
                isUserText = isUserText
            )
        }

        // The page keeps its id, type and other fields but takes the reference canvas with the new
        // slots and texts.
        val newPage = selectedPage.copy(
            canvas = referenceCanvas.copy(
                slots = clearedSlots,
                texts = clearedTexts
            )
        )

        // Here the page list is copied and set directly, and the unused images are replaced in the
        // same copy.
        val newConfiguration = configuration.copy(
            pages = pages.toMutableList().apply {
                set(selectedPosition, newPage)
            },
            unusedImages = newUnusedImages
        )

        state.copy(
            configuration = newConfiguration
        )
    }
}

/**
 * Recomputes the designs offered for the selected page under the new mode and stores the mode in
 * core state. Without a selected page nothing changes; without a configuration the design list
 * becomes empty.
 */
fun designFilterModeSelected(
    state: PhotobookState,
    filterMode: CanvasDesignFilterMode
): PhotobookState {
    val selectedPage = state.selectedPage ?: return state
    val configuration = state.configuration
    val template = configuration?.template

    return state.copy(
        availableDesigns = template?.assets?.designs.orEmpty().filterDesigns(
            page = selectedPage,
            filterMode = filterMode
        ),
        coreState = state.coreState.copy(
            selectedDesignFilterMode = filterMode
        )
    )
}

/**
 * Gathers everything the core page selection reducer needs from the template and the loaded data,
 * filtered to the new page's type and the book's orientation.
 */
fun pageSelectedReducer(
    state: PhotobookState,
    action: PhotobookStore.Action.PageSelected,
    data: PhotobookData
): PhotobookState {
    val configuration = state.configuration ?: return state
    val template = configuration.template
    val photobook = configuration.photobook
    val pageType = action.page.type
    // Changing the page always resets the design filter to ALL, both for the designs computed here
    // and for the core state.
    val availableDesignFilterMode = CanvasDesignFilterMode.ALL
    // These two flags tell whether this page type has any design with texts, and whether it has
    // any without; a page type with only text designs gives true and false.
    val canShowWithText = template.assets.designs.any { it.pageType == pageType && it.canvas.texts.isNotEmpty() }
    val canShowWithoutText = template.assets.designs.any { it.pageType == pageType && it.canvas.texts.isEmpty() }
    // Category names of the template's backgrounds, with nulls dropped, plus the fixed category
    // "einfarbig", which is added even when the template has no backgrounds.
    val legacyBackgroundCategories = template.assets.backgrounds
        ?.mapNotNull { it?.category }
        .orEmpty()
        .plus(listOf("einfarbig"))
    // Categories from the loaded data come first, then the legacy ones; distinct keeps each first
    // occurrence, so duplicates drop out and the order is kept.
    val availableBackgroundCategories = data.backgrounds
        .map { it.category }
        .plus(legacyBackgroundCategories)
        .distinct()
    val availableBackgrounds = data.backgrounds
        .filterBackgrounds(
            pageType = pageType,
            orientation = photobook.orientation
        )
    val availableLegacyBackgrounds = template.assets.backgrounds
        .orEmpty()
        .filterNotNull()
        .filterBackgrounds(
            pageType = pageType,
            orientation = photobook.orientation
        )
    val availableDesigns = template.assets.designs.filterDesigns(
        page = action.page,
        filterMode = availableDesignFilterMode
    )

    // The core reducer builds the page selection state, and its availableBackgroundCategories is
    // then replaced with the list built here.
    return state.copy(
        coreState = canvasPageSelectedReducer(
            state = state.coreState,
            pageId = action.page.id,
            canvas = action.page.canvas,
            availableDesignFilterMode = availableDesignFilterMode,
            canShowDesignsWithText = canShowWithText,
            canShowDesignsWithoutText = canShowWithoutText,
            availableLegacyClipartCategories = template.assets.cliparts.orEmpty(),
            availableClipartCategories = data.cliparts,
            availableLegacyBackgrounds = availableLegacyBackgrounds,
            availableBackgrounds = availableBackgrounds,
            availableColors = data.colors
        ).copy(
            availableBackgroundCategories = availableBackgroundCategories
        ),
        availableDesigns = availableDesigns
    )
}

fun backgroundCategorySelectedReducer(
    state: PhotobookState,
    action: PhotobookStore.Action.BackgroundCategorySelected,
    data: PhotobookData
): PhotobookState {
    val page = state.selectedPage ?: return state
    // A configuration is required once a page is selected; the !! throws when it is null.
    val configuration = state.configuration!!
    val photobook = configuration.photobook
    // These are the same filters as on page selection, so the category switch works on the same
    // background lists.
    val availableBackgrounds = data.backgrounds
        .filterBackgrounds(
            pageType = page.type,
            orientation = photobook.orientation
        )
    val availableLegacyBackgrounds = configuration.template.assets.backgrounds
        .orEmpty()
        .filterNotNull()
        .filterBackgrounds(
            pageType = page.type,
            orientation = photobook.orientation
        )

    return state.copy(
        coreState = canvasBackgroundCategorySelectedReducer(
            state = state.coreState,
            category = action.category,
            legacyBackgrounds = availableLegacyBackgrounds,
            backgrounds = availableBackgrounds,
            colors = data.colors
        )
    )
}

fun backgroundColorSelectedReducer(
    state: PhotobookState,
    action: PhotobookStore.Action.BackgroundColorSelected
): PhotobookState {
    // The shared canvas reducer takes the whole state, and self hands back the photobook state.
    return canvasBackgroundColorSelectedReducer(state, action.color).self
}

fun clipartCategorySelectedReducer(
    state: PhotobookState,
    action: PhotobookStore.Action.ClipartCategorySelected,
    data: PhotobookData
): PhotobookState {
    return state.copy(
        coreState = canvasClipartCategorySelectedReducer(
            state = state.coreState,
            category = action.category,
            legacyCliparts = state.configuration?.template?.assets?.cliparts.orEmpty(),
            availableCliparts = data.cliparts
        )
    )
}

fun List<PhotobookBackgroundInfo>.filterBackgrounds(
    pageType: PhotobookPageType,
    orientation: PhotobookOrientation
): ArrayList<PhotobookBackgroundInfo> {
    // A background stays when its page type accepts the page type and its orientation accepts the
    // orientation; the result is a new ArrayList in the original order.
    return filterTo(ArrayList()) { background ->
        background.pageType.accepts(pageType) && background.orientation.accepts(orientation)
    }
}

fun List<PhotobookDesign>.filterDesigns(
    page: PhotobookConfigurationPage,
    filterMode: CanvasDesignFilterMode
): List<PhotobookDesign> {
    // ALL keeps every design of the page's type, WITH_TEXT keeps only those with at least one
    // text, and WITHOUT_TEXT keeps only those with none. sortedBy is stable, so designs with the
    // same photo slot count keep their list order.
    return filterTo(mutableListOf()) { design ->
        design.pageType == page.type &&
                (filterMode == CanvasDesignFilterMode.ALL ||
                    (design.canvas.texts.isNotEmpty() && filterMode == CanvasDesignFilterMode.WITH_TEXT) ||
                    (design.canvas.texts.isEmpty() && filterMode == CanvasDesignFilterMode.WITHOUT_TEXT))
    }.sortedBy { it.photoSlotCount }
}
