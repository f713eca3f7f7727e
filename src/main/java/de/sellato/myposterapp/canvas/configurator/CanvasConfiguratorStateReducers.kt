/*
 * Reducers for the canvas configurator: each takes the current core state, configuration or both,
 * and returns an updated copy for one event. The events are adding slots, selecting elements and
 * pages, filling slots from the image picker or editor, applying a layout, filtering backgrounds
 * and cliparts, and tracking cart, save and upload flags. Reducers that touch slots rebuild the
 * affected page's slot list, write it back through set or setPageCanvas and unwrap with self. The
 * picker and editor reducers also clear areImagesPersisted, which canvasImagesPersistedReducer
 * sets again while removing photos whose upload failed. Images that end up in no slot go back to
 * unusedImages or imagesToAdd, deduplicated by instanceId.
 */
package de.sellato.myposterapp.canvas.configurator

import androidx.annotation.ColorInt
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasBackgroundInfo
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasLayoutScalingType
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasShadowPosition
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlotStyle
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.updateCanvasElement
import de.sellato.myposterapp.core.common.util.AreaF
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

/**
 * Adds one free-scaling slot to the selected page and selects it, returning the state unchanged
 * when there is no configuration or selected page. The slot's longer side is baseSize; an image
 * only sets the shorter side through its aspect ratio. For an 800x600 layout area, minimalSize is
 * 600, so the first slot is 300 wide. With an image of aspect 0.5 it becomes 150x300; with aspect
 * 2 it becomes 300x150. imageFit stays null when no calculator is passed.
 */
fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>, S> canvasAddSlot(
        state: CanvasConfiguratorState<S, C, P>,
        xRatio: Double?,
        yRatio: Double?,
        image: Image? = null,
        calculator: CanvasImageFitCalculator? = null
): CanvasConfiguratorState<S, C, P> {
    val configuration = state.configuration
    val selectedPage = state.selectedPage

    return if (configuration == null || selectedPage == null) state
    else {
        val canvas = selectedPage.canvas
        // A null or empty layout area falls back to the whole canvas, so slots are sized and
        // randomly placed within the full page.
        val layoutArea = canvas.layoutArea?.takeIf { !it.isEmpty }
                ?: AreaF(0.0, 0.0, canvas.width, canvas.height)
        val minimalSize = min(layoutArea.width, layoutArea.height)
        val existingSlots = canvas.slots

        val baseSize = if (existingSlots.isEmpty()) {
            minimalSize / 2
        } else {
            // Averages each slot's larger side and clamps it to a quarter to half of minimalSize,
            // e.g. slots averaging 100 on a 600 area give 150.
            val averageSize = existingSlots.sumOf { max(it.width, it.height) } / existingSlots.size
            averageSize.coerceIn(minimalSize / 4, minimalSize / 2)
        }

        val width: Double
        val height: Double

        if (image == null) {
            width = baseSize
            height = baseSize
        } else if (image.size.aspectRatio < 1) {
            width = image.size.aspectRatio * baseSize
            height = baseSize
        } else {
            width = baseSize
            height = baseSize / image.size.aspectRatio
        }

        // A given ratio centres the slot on that fraction of the canvas width, without clamping to
        // the layout area. Without a ratio, the position is random so the slot lies inside the
        // layout area. This works because width never exceeds half of minimalSize, which keeps the
        // random range non-empty.
        val x = xRatio?.let { canvas.width * it - width / 2 }
                ?: Random.nextDouble(layoutArea.x0, layoutArea.x1 - width)

        val y = yRatio?.let { canvas.height * it - height / 2 }
                ?: Random.nextDouble(layoutArea.y0, layoutArea.y1 - height)

        // The default crop uses the slot's own aspect ratio, so the photo fills the new slot
        // without distortion.
        val photo = if (image != null) Photo(
                image,
                CropCoordinates.createDefault(image, (width / height), 0)
        ) else null

        // The slot's z value is one above the canvas's smallestSlotFrontZValue, the original and
        // current sizes start equal, and the style is blank with no shadow.
        val newSlot = ConfigurationCanvasSlot(
                createNumberId(),
                x,
                y,
                canvas.smallestSlotFrontZValue + 1,
                0.0,
                0.0,
                width,
                height,
                width,
                height,
                0.0,
                "",
                CanvasLayoutScalingType.FREE,
                ConfigurationCanvasSlotStyle("", 0.0, "", CanvasShadowPosition.NONE, 100),
                photo = photo,
                imageFit = calculator?.calculateImageFit(
                        configuration.productSize,
                        selectedPage.canvasSize,
                        SizeF(width, height),
                        state.selectedPagePosition,
                        photo
                )
        )

        // The new slot is appended after the existing ones on the selected page position, and
        // selectedElementId points to it so the UI shows it selected.
        state.set(
                coreState = state.coreState.copy(
                        selectedElementId = newSlot.id
                ),
                configuration = state.configuration?.setPageCanvas(
                        state.selectedPagePosition,
                        canvas.copy(slots = existingSlots + newSlot)
                )?.self
        )
    }
}

/**
 * Marks an add-to-cart request as running until a failure or article update clears it.
 */
fun canvasAddToCartButtonClickedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isAddToCartOngoing = true
)

/**
 * Clears the add-to-cart flag so the button can be used again.
 */
fun canvasAddToCartFailedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isAddToCartOngoing = false
)

/**
 * One shared mutable size instance, exposed to Java callers as a plain static field instead of
 * through a getter.
 */
@JvmField
val canvasElementScaleSize = MutableSizeF()

/**
 * Raises the clicked element to one above the canvas's smallestElementFrontValue for it, and
 * toggles selection. Clicking the already selected element deselects it; any other id becomes
 * selected. Every click closes the detail bottom sheet.
 */
fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasClickElementReducer(
        state: CanvasConfiguratorState<S, C, P>,
        id: Long
): CanvasConfiguratorState<S, C, P> {
    val newState = state.updateCanvasElement({ it.getElement(id) }, { _, selectedPage, element ->
        element.set(z = selectedPage.canvas.smallestElementFrontValue(element) + 1)
    }, state.selectedPage)

    return newState.set(
            coreState = state.coreState.copy(
                    selectedElementId = if (state.coreState.selectedElementId == id) null else id,
                    detailBottomSheetMode = null
            )
    )
}

/**
 * Builds the slot list of a new layout for a page while keeping the page's photos.
 * Background-styled layout slots are taken as they are. Every other layout slot takes the next
 * photo slot of the page in order, or else the first image in imagesToAdd whose instanceId is in
 * initialImageInstanceIds. imagesToAdd is mutated: placed images are removed and leftover page
 * photos are appended. Example: three photo slots applied to a layout with two photo slots keep
 * the first two photos, and the third image goes back to imagesToAdd.
 */
fun canvasApplyLayoutToPage(
        configuration: CanvasConfiguration<*, *>,
        layoutCanvas: ConfigurationCanvas,
        page: CanvasPage<*>,
        imagesToAdd: MutableList<Image>,
        initialImageInstanceIds: Set<Any?>,
        imageFitCalculator: CanvasImageFitCalculator
): List<ConfigurationCanvasSlot> {
    // Only slots holding a photo are considered, and existingSlots and existingImages are consumed
    // from the front together, so the slot and photo of each step belong to each other.
    return page.canvas.slots.filter { it.photo != null }.toMutableList().let { existingSlots ->
        var existingImages = existingSlots.mapNotNull { it.photo }

        layoutCanvas.slots.map { slot ->
            if (slot.style.hasBackground) slot
            else {
                val existingSlot = existingSlots.removeFirstOrNull()
                val existingPhoto = existingImages.firstOrNull()
                // Once the page's photos run out, later layout slots draw from the picked images;
                // if none match, the slot stays empty.
                val image = existingPhoto?.image
                        ?: imagesToAdd.indexOfFirst { it.instanceId in initialImageInstanceIds }
                                .let { if (it == -1) null else imagesToAdd[it] }

                if (existingPhoto != null) {
                    existingImages = existingImages.minus(existingPhoto)
                }

                if (image != null) {
                    // Removing the image here keeps a later layout slot from finding the same
                    // image again.
                    imagesToAdd.remove(image)

                    // A reused photo keeps its crop, converted from the old slot's aspect ratio to
                    // the new one; new images get a default crop for the layout slot.
                    val cropCoordinates = existingSlot?.photo?.cropCoordinates?.let {
                        if (existingSlot != null) {
                            updateCropCoordinates(it, existingSlot.aspectRatio, slot.aspectRatio)
                        } else {
                            null
                        }
                    } ?: CropCoordinates.createDefault(image, slot.aspectRatio, 0)

                    // Rotations carry over from the reused photo; a newly placed image starts at
                    // 0.
                    val photo = Photo(image, cropCoordinates, existingPhoto?.rotations ?: 0)

                    slot.copy(
                            photo = photo,
                            imageFit = imageFitCalculator.calculateImageFit(
                                    configuration.productSize,
                                    page.canvasSize,
                                    slot.size,
                                    configuration.pages.indexOf(page),
                                    photo
                            )
                    )
                } else slot
            }
        }.also {
            // photos that found no slot go back to the images with their effect reset
            existingImages.map { oldPhoto ->
                oldPhoto.image.copy(imageEffect = ImageEffect.ORIGINAL)
            }.let { unusedImages -> imagesToAdd.addAll(unusedImages) }
        }
    }
}

/**
 * A completed article update ends the add-to-cart flow.
 */
fun canvasArticleUpdatedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isAddToCartOngoing = false
)

/**
 * Back clears the selection and closes the detail sheet in one step.
 */
fun canvasBackPressedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        selectedElementId = null,
        detailBottomSheetMode = null
)

/**
 * Stores the chosen background filter and recomputes the visible backgrounds with it.
 */
fun canvasBackgroundCategorySelectedReducer(
        state: CanvasConfiguratorCoreState,
        selectedFilter: CanvasAssetFilter,
        templateBackgrounds: List<CanvasBackgroundInfo>,
        allBackgrounds: List<CanvasBackgroundInfo>,
        colors: List<Int>
) = state.copy(
        selectedBackgroundsFilter = selectedFilter,
        backgrounds = canvasFilterBackgroundByCategory(selectedFilter, templateBackgrounds, allBackgrounds, colors)
)

/**
 * Resets asset categories after a configuration loads. The clipart filter starts at All. The
 * background categories always begin with "einfarbig", because it is prepended before distinct,
 * and that category is preselected. The save timestamp keeps its old value when lastSavedAt is
 * null.
 */
fun canvasConfigurationLoadedReducer(
        state: CanvasConfiguratorCoreState,
        allCliparts: List<CanvasClipartInfo>,
        allBackgrounds: List<CanvasBackgroundInfo>,
        lastSavedAt: Date?
) = state.copy(
        clipartCategories = allCliparts.map { it.category }.distinct(),
        selectedClipartsFilter = CanvasAssetFilter.All,
        backgroundCategories = (listOf("einfarbig") + allBackgrounds.map { it.category }).distinct(),
        selectedBackgroundsFilter = CanvasAssetFilter.Category("einfarbig"),
        saveToAccountTimestamp = lastSavedAt?.time ?: state.saveToAccountTimestamp
)

/**
 * Creating the customer product ends a save: both saving flags clear and the timestamp becomes the
 * current time in milliseconds.
 */
fun canvasCustomerProductCreatedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isSaveToAccountOngoing = false,
        saveToAccountTimestamp = System.currentTimeMillis(),
        isAutoSavingToAccount = false
)

/**
 * Same outcome as creation, applied after an existing customer product is updated.
 */
fun canvasCustomerProductUpdatedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isSaveToAccountOngoing = false,
        saveToAccountTimestamp = System.currentTimeMillis(),
        isAutoSavingToAccount = false
)

/**
 * Turns the filter into display items. All lists template backgrounds before data backgrounds;
 * Template lists only template backgrounds. A category lists data backgrounds of that category,
 * except "einfarbig" with non-empty colors, which lists one Color item per colour. Null entries
 * are dropped, and distinctBy keeps the first item per id, so a template background wins over a
 * data background with the same id.
 */
fun canvasFilterBackgroundByCategory(
        filter: CanvasAssetFilter,
        templateBackgrounds: List<CanvasBackgroundInfo?>,
        dataBackgrounds: List<CanvasBackgroundInfo?>,
        colors: List<Int>
): List<CanvasBackgroundItem> = when (filter) {
    CanvasAssetFilter.All -> (templateBackgrounds + dataBackgrounds).filterNotNull().map { CanvasBackgroundItem.Image(it) }
    CanvasAssetFilter.Template -> templateBackgrounds.filterNotNull().map { CanvasBackgroundItem.Image(it) }
    is CanvasAssetFilter.Category -> if (filter.category == "einfarbig" && colors.isNotEmpty()) colors.map { CanvasBackgroundItem.Color(it) }
    else dataBackgrounds.filter { it?.category == filter.category }.filterNotNull().map { CanvasBackgroundItem.Image(it) }
}.distinctBy(CanvasBackgroundItem::id)

/**
 * Same selection rules for cliparts without a colour case: with All, a template clipart shadows a
 * catalogue clipart of the same id.
 */
fun canvasFilterClipartsByCategory(
        filter: CanvasAssetFilter,
        templateCliparts: List<CanvasClipartInfo>,
        allCliparts: List<CanvasClipartInfo>
) = when (filter) {
    CanvasAssetFilter.All -> templateCliparts + allCliparts
    CanvasAssetFilter.Template -> templateCliparts
    is CanvasAssetFilter.Category -> allCliparts.filter { it.category == filter.category }
}.distinctBy(CanvasClipartInfo::id)

/**
 * Applies image editor results to one page, matching each slot to the item whose id is the slot id
 * as a string. A slot with no matching item gets a null photo, and the image fit is recalculated
 * for every slot. The configuration is left as is when absent. The images are marked unpersisted
 * so a later upload round runs.
 */
fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImageEditorResultReducer(
        state: CanvasConfiguratorState<S, C, P>,
        page: CanvasPage<P>,
        items: List<ImageEditorItem>,
        imageFitCalculator: CanvasImageFitCalculator
): CanvasConfiguratorState<S, C, P> {
    return state.configuration?.let { configuration ->
        val pageIndex = configuration.pages.indexOfFirst { it.id == page.id }
        val existingSlots = page.canvas.slots
        val newSlots = existingSlots.map { slot ->
            val item = items.find { it.id == slot.id.toString() }

            slot.copy(
                    photo = item?.photo,
                    imageFit = imageFitCalculator.calculateImageFit(
                            configuration.productSize,
                            page.canvasSize,
                            slot.size,
                            pageIndex,
                            item?.photo
                    )
            )
        }

        val newPage = page.set(
                canvas = page.canvas.copy(slots = newSlots)
        )

        val newConfiguration = configuration
                .set(pages = configuration.pages.toMutableList().also { it[pageIndex] = newPage })
                .self

        state.set(
                coreState = state.coreState.copy(areImagesPersisted = false),
                configuration = newConfiguration
        )
    } ?: state
}

/**
 * Starting the image editor empties the recorded initial image instance ids of the selected page.
 */
fun canvasImageEditorStartedReducer(state: CanvasConfiguratorCoreState) = state.copy(
        selectedPageInitialImageInstanceIds = setOf()
)

/**
 * Merges picked images into the image pool, newest first; on a duplicate instanceId the picked
 * image replaces the older unused one. Returns the result of set without unwrapping it.
 */
fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagePickerImagePoolResultReducer(
        configuration: CanvasConfiguration<C, P>,
        images: List<Image>
) = configuration.set(
        images = (images + configuration.unusedImages).distinctBy { it.instanceId }
)

/**
 * Places picker images on the page with selectedPageId; a null or unknown id leaves the state
 * unchanged. Exactly one image with a matching existingSlotId replaces that slot's photo, even if
 * it had one. Otherwise images fill empty, non-background slots in order. For example, slots
 * [photo, empty, background, empty] with three images fill the second and fourth slots, and the
 * third image goes to unusedImages.
 */
fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagePickerPageResultReducer(
        state: CanvasConfiguratorState<S, C, P>,
        images: List<Image>,
        existingSlotId: Long?,
        imageFitCalculator: CanvasImageFitCalculator
): CanvasConfiguratorState<S, C, P> {
    val configuration = state.configuration
    val pageIndex = configuration?.pages?.indexOfFirst { page -> state.coreState.selectedPageId != null && page.id == state.coreState.selectedPageId }

    return if (configuration == null || pageIndex == null || pageIndex !in configuration.pages.indices) state
    else {
        val page = configuration.pages[pageIndex]
        val canvas = page.canvas
        val existingSlotIndex = canvas.slots.indexOfFirst { existingSlotId != null && it.id == existingSlotId }
        val imagesToUse = images.toMutableList()

        val newSlots = if (imagesToUse.size == 1 && existingSlotIndex != -1) {
            // a single image for an existing slot
            // -> Replace the existing slot

            val image = imagesToUse.removeAt(0)
            val newSlots = canvas.slots.toMutableList()
            val slot = newSlots[existingSlotIndex]
            val photo = Photo(
                    image,
                    CropCoordinates.createDefault(image, slot.aspectRatio, 0)
            )
            newSlots[existingSlotIndex] = slot.copy(
                    photo = photo,
                    imageFit = imageFitCalculator.calculateImageFit(
                            configuration.productSize,
                            page.canvasSize,
                            slot.size,
                            configuration.pages.indexOf(page),
                            photo
                    )
            )
            newSlots
        } else {
            // fill all slots as long as we have images available
            // but: Don't replace existing images!
            canvas.slots.map { slot ->
                if (slot.photo != null || slot.style.hasBackground || imagesToUse.isEmpty()) slot
                else {
                    val image = imagesToUse.removeAt(0)
                    val photo = Photo(
                            image,
                            CropCoordinates.createDefault(image, slot.aspectRatio, 0)
                    )
                    slot.copy(
                            photo = photo,
                            imageFit = imageFitCalculator.calculateImageFit(
                                    configuration.productSize,
                                    page.canvasSize,
                                    slot.size,
                                    configuration.pages.indexOf(page),
                                    photo
                            )
                    )
                }
            }
        }

        val newCanvas = canvas.copy(slots = newSlots)
        val newPages = configuration.pages.toMutableList()
        newPages[pageIndex] = page.set(canvas = newCanvas)

        // Images left over from either branch join the unused pool, deduplicated by instanceId
        // with existing entries first.
        val unusedImages = (configuration.unusedImages + imagesToUse).distinctBy { it.instanceId }

        val newConfiguration = configuration
                .set(pages = newPages, images = unusedImages)
                .self

        state.set(coreState = state.coreState.copy(
                areImagesPersisted = false
        ), configuration = newConfiguration)
    }
}

/**
 * Handles the end of an image upload. Every slot whose image uploadId is in errorUploadIds loses
 * its photo, and unused images with such ids are dropped. areImagesPersisted becomes true even
 * when there is no configuration.
 */
fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasImagesPersistedReducer(
        state: CanvasConfiguratorState<S, C, P>,
        errorUploadIds: Set<String>
): CanvasConfiguratorState<S, C, P> {
    val newConfiguration = state.configuration?.let { configuration ->
        val newPages = configuration.pages.map { page ->
            val canvas = page.canvas
            val newSlots = page.canvas.slots.map { slot ->
                val uploadId = slot.photo?.image?.uploadId
                // Slots without a photo or upload id are kept unchanged, so only failed uploads
                // are cleared.
                if (uploadId == null || !errorUploadIds.contains(uploadId)) {
                    slot
                } else slot.copy(photo = null)
            }
            page.set(canvas.copy(slots = newSlots))
        }
        val unusedImages = configuration.unusedImages
                .filterNot { errorUploadIds.contains(it.uploadId) }
                .distinctBy { it.instanceId }
        configuration.set(newPages, unusedImages).self
    }
    return state.set(
            coreState = state.coreState.copy(areImagesPersisted = true),
            configuration = newConfiguration
    )
}

/**
 * Prepares state for a newly selected page and returns the state unchanged when the same page id
 * is selected again. It keeps only the layouts whose aspect ratio is closest to the page's layout
 * area, or to the canvas when the area is absent or empty, and sorts them by slot count.
 * Backgrounds and cliparts are recomputed with the current filters, and the page's image instance
 * ids are recorded.
 */
fun canvasPageSelectedReducer(
        state: CanvasConfiguratorCoreState,
        pageId: Long?,
        canvas: ConfigurationCanvas,
        layouts: List<CanvasLayout>,
        templateCliparts: List<CanvasClipartInfo>,
        allCliparts: List<CanvasClipartInfo>,
        templateBackgrounds: List<CanvasBackgroundInfo>,
        allBackgrounds: List<CanvasBackgroundInfo>,
        colors: List<Int>
): CanvasConfiguratorCoreState {
    return if (pageId == state.selectedPageId) state
    else {
        val targetAspectRatio = canvas.layoutArea?.takeIf { !it.isEmpty }?.let { it.getAspectRatio() } ?: canvas.aspectRatio
        val closestAspectRatio = if (layouts.isNotEmpty()) {
            layouts.map { it.aspectRatio }.distinct().let {
                // Picks the distinct ratio nearest the target; ties keep the earlier one because
                // the comparison is strict. For example, target 1.5 with ratios [1.0, 1.4, 2.0]
                // picks 1.4, and every layout fuzzily equal to 1.4 is kept.
                it.drop(1).fold(it.first()) { acc, current ->
                    if (abs(targetAspectRatio - current) < abs(targetAspectRatio - acc)) current else acc
                }
            }
        } else null
        val layoutsWithAspectRatio = if (closestAspectRatio == null) emptyList()
        else layouts.filter { it.aspectRatio.fuzzyEquals(closestAspectRatio) }

        state.copy(
                selectedPageId = pageId,
                selectedElementId = null,
                layouts = layoutsWithAspectRatio.sortedBy(CanvasLayout::slotCount),
                backgrounds = canvasFilterBackgroundByCategory(state.selectedBackgroundsFilter, templateBackgrounds, allBackgrounds, colors),
                cliparts = canvasFilterClipartsByCategory(state.selectedClipartsFilter, templateCliparts, allCliparts),
                selectedPageInitialImageInstanceIds = canvas.imageInstanceIds
        )
    }
}

/**
 * A failed save clears both the manual and automatic saving flags and keeps the last timestamp.
 */
fun canvasSaveToAccountErrorReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isSaveToAccountOngoing = false,
        isAutoSavingToAccount = false
)

/**
 * Each progress update keeps the save marked as running and stores the upload progress as given.
 */
fun canvasSaveToAccountProgressReducer(state: CanvasConfiguratorCoreState, progress: Int) = state.copy(
        isSaveToAccountOngoing = true,
        imageUploadProgress = progress
)

/**
 * Marks an automatic save as running; the created, updated and error reducers clear it.
 */
fun canvasStartAutosaveToAccountReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isAutoSavingToAccount = true
)

/**
 * Records a successful login in the core state.
 */
fun canvasUserLoggedInReducer(state: CanvasConfiguratorCoreState) = state.copy(
        isUserLoggedIn = true
)
