/*
 * Reducers that each take a CollageState, plus an action or extra inputs where needed, and return
 * a new state built with copy. Picker, editor, save and load-error results change which image,
 * crop and rotation each tile holds, matched by image or item id or by tile position. Layout and
 * format-group changes recompute the margin scale and carry the margin slider value from the old
 * scale to the new one. They then refit the tiles with updateTiles, which moves images of dropped
 * tiles into unusedImages and hands them to empty tiles. Text reducers edit the collage's text
 * list and use -1 in selectedTextPosition and editTextPosition to mean no text.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.store

import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.model.domain.CollageParameters
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.collage.CollageFont
import de.sellato.myposterapp.core.model.domain.collage.CollageGrid
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.model.domain.collage.CollageTile
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.function.domain.createCollageLayouts
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates
import de.sellato.myposterapp.feature.collage.collage.utils.calculateCollageCropRectRatio
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.round
import timber.log.Timber

/**
 * Closes the picker and stores the chosen color twice: as the custom color in the state and as the
 * collage's background.
 */
fun backgroundColorPickerResultReducer(
    state: CollageState,
    action: CollageStore.Action.BackgroundColorPickerResult,
) = state
    .copy(
        backgroundColorPickerShown = false,
        customBackgroundColor = action.color,
        collage = state.collage.copy(backgroundColor = action.color)
    )

fun editorResultReducer(
    state: CollageState,
    action: CollageStore.Action.EditorResult
): CollageState {
    val currentTiles = state.collage.tiles

    // Every tile is rewritten, not only the edited ones: a tile whose id has no matching editor
    // item gets a null image, null crop coordinates and 0 rotations. Tile count and rects stay the
    // same.
    val newTiles = currentTiles.map { tile ->
        val matchingItem = action.items.firstOrNull { item -> item.id == tile.id }
        val image = matchingItem?.photo?.image
        val cropCoordinates = matchingItem?.photo?.cropCoordinates
        val rotations = matchingItem?.photo?.rotations ?: 0

        tile.copy(
            image = image,
            cropCoordinates = cropCoordinates,
            rotations = rotations
        )
    }

    val newCollage = state.collage.copy(tiles = newTiles)

    return state.copy(collage = newCollage)
}

fun formatGroupSelectedReducer(
    state: CollageState,
    action: CollageStore.Action.FormatGroupSelected,
    grids: List<CollageGrid>,
    parameters: CollageParameters
): CollageState {
    val currentCollage = state.collage
    val currentGridName = currentCollage.layout.gridName

    val newLayouts = createCollageLayouts(
        grids = grids,
        formatGroup = action.formatGroup
    )

    // Keeps the current grid if the new format group offers a layout with the same grid name,
    // otherwise takes the first layout; first() throws on an empty list, so createCollageLayouts
    // must return at least one layout.
    val newLayout = newLayouts.find { it.gridName == currentGridName } ?: newLayouts.first()

    val newMarginScale = calculateMarginScale(newLayout, parameters)
    // The margins are turned into slider values under the old scale and then back into margins
    // under the new scale, so the slider position stays while the absolute margin changes with the
    // scale.
    val currentInnerMarginValue = calculateMarginValue(
        margin = currentCollage.innerMargin,
        scale = currentCollage.marginScale,
        parameters = parameters
    )
    val currentOuterMarginValue = calculateMarginValue(
        margin = currentCollage.outerMargin,
        scale = currentCollage.marginScale,
        parameters = parameters
    )
    val newInnerMargin =
        calculateMargin(currentInnerMarginValue, newMarginScale, parameters)
    val newOuterMargin =
        calculateMargin(currentOuterMarginValue, newMarginScale, parameters)

    val (tiles, unusedImages) = updateTiles(
        state = state,
        layout = newLayout,
        outerMargin = newOuterMargin,
        innerMargin = newInnerMargin
    )

    val newCollage = currentCollage.copy(
        formatGroup = action.formatGroup,
        layout = newLayout,
        tiles = tiles,
        marginScale = newMarginScale,
        outerMargin = newOuterMargin,
        innerMargin = newInnerMargin
    )

    // Resets the text selection and stores the images that no longer fit in the new layout.
    return state.copy(
        collage = newCollage,
        layouts = newLayouts,
        selectedTextPosition = -1,
        unusedImages = unusedImages
    )
}

fun imageLoadingErrorReducer(
    state: CollageState,
    action: CollageStore.Action.ImageLoadingError
): CollageState {
    val currentCollage = state.collage
    val newTiles = currentCollage.tiles.toMutableList()

    // action.position must be a valid tile index, otherwise the list access throws; only the image
    // is cleared, and crop coordinates and rotations stay.
    newTiles[action.position] = newTiles[action.position].copy(image = null)

    val newCollage = currentCollage.copy(tiles = newTiles)

    return state.copy(collage = newCollage)
}

fun imagePickerResultReducer(
    state: CollageState,
    action: CollageStore.Action.ImagePickerResult
): CollageState {
    val currentTiles = state.collage.tiles

    val imagesToAdd = mutableListOf<Image>()
    val imagesToRemove = mutableListOf<Image>()
    // For each picked image, compares its requested quantity with the number of tiles holding its
    // id. For example, quantity 3 with 1 tile gives delta 2 and adds the image twice to
    // imagesToAdd; quantity 0 with 2 tiles gives delta -2 and adds it twice to imagesToRemove.
    action.images.forEach { imageToCheck ->
        val quantityDelta = imageToCheck.quantity - currentTiles.count { it.image?.id == imageToCheck.id }

        if (quantityDelta != 0) {
            val target = if (quantityDelta < 0) imagesToRemove else imagesToAdd

            repeat(times = abs(quantityDelta)) {
                target.add(imageToCheck)
            }
        }
    }

    // A tile image whose id is missing from the picker result is queued for removal once for each
    // tile holding it.
    currentTiles.forEach { tile ->
        val image = tile.image

        if (image != null && !action.images.any { it.id == image.id }) {
            imagesToRemove += image
        }
    }

    val newTiles = currentTiles.toMutableList()

    // Each entry clears the first tile still holding that id, so repeated entries clear successive
    // tiles because the earlier ones are already null.
    imagesToRemove.forEach { image ->
        val tileIndex = newTiles.indexOfFirst { it.image?.id == image.id }

        if (tileIndex != -1) {
            newTiles[tileIndex] = newTiles[tileIndex].copy(image = null)
        } else {
            Timber.i("Collage image that should be removed could not be found in the collage.")
        }
    }

    val targetIndex = action.position

    // A single new image goes into the selected tile, otherwise new images fill the first empty tiles
    if (imagesToAdd.size == 1 && targetIndex >= 0 && targetIndex < newTiles.size) {
        // Tiles store a copy with quantity 1, since each tile shows one instance; the crop starts
        // from defaults for the tile's rect aspect ratio and rotation.
        val image = imagesToAdd.first().copy(quantity = 1)

        val currentTile = newTiles[targetIndex]

        newTiles[targetIndex] = currentTile.copy(
            image = image,
            cropCoordinates = CropCoordinates.createDefault(
                image = image,
                formatAspectRatio = currentTile.rect.aspectRatio,
                rotationDegrees = currentTile.rotations
            )
        )
    } else {
        // Used for zero or several new images, or when the position is out of range: each image
        // fills the lowest-index empty tile, and images beyond the free tiles are only logged.
        imagesToAdd.forEach { image ->
            val nextFreeTileIndex = newTiles.indexOfFirst { it.image == null }

            if (nextFreeTileIndex != -1) {
                val currentTile = newTiles[nextFreeTileIndex]
                val imageToAdd = image.copy(quantity = 1)

                newTiles[nextFreeTileIndex] = currentTile.copy(
                    image = imageToAdd,
                    cropCoordinates = CropCoordinates.createDefault(
                        image = image,
                        formatAspectRatio = currentTile.rect.aspectRatio,
                        rotationDegrees = currentTile.rotations
                    )
                )
            } else {
                Timber.i("Collage image could not be added, because no empty slot was found.")
            }
        }
    }

    val newCollage = state.collage.copy(tiles = newTiles)

    return state.copy(
        collage = newCollage
    )
}

fun imagesSavedReducer(
    state: CollageState,
    action: CollageStore.Action.ImagesSaved
): CollageState {
    val currentTiles = state.collage.tiles
    // Each tile's image is replaced by the saved image with the same id. If the saved list lacks
    // that id, the map lookup yields null and the tile becomes empty.
    val actionImagesById = action.images.associateBy { it.id }

    val newTiles = currentTiles.map { tile ->
        val image = tile.image

        if (image != null) {
            tile.copy(image = actionImagesById[image.id])
        } else {
            tile
        }
    }

    val newCollage = state.collage.copy(tiles = newTiles)

    // Ends the in-progress flag set by saveImagesReducer.
    return state.copy(
        persistingImages = false,
        collage = newCollage
    )
}

fun layoutSelectedReducer(
    state: CollageState,
    action: CollageStore.Action.LayoutSelected,
    parameters: CollageParameters
): CollageState {
    val currentCollage = state.collage
    // action.position indexes the current layouts list and must be in range. Unlike a format-group
    // change, this keeps the text selection but resets collage rotations to 0.
    val layout = state.layouts[action.position]

    val newMarginScale = calculateMarginScale(layout, parameters)
    val currentInnerMarginValue = calculateMarginValue(
        margin = currentCollage.innerMargin,
        scale = currentCollage.marginScale,
        parameters = parameters
    )
    val currentOuterMarginValue = calculateMarginValue(
        margin = currentCollage.outerMargin,
        scale = currentCollage.marginScale,
        parameters = parameters
    )
    val newInnerMargin =
        calculateMargin(currentInnerMarginValue, newMarginScale, parameters)
    val newOuterMargin =
        calculateMargin(currentOuterMarginValue, newMarginScale, parameters)

    val (newTiles, remainingUnusedImages) = updateTiles(
        state = state,
        layout = layout,
        outerMargin = newOuterMargin,
        innerMargin = newInnerMargin
    )

    val newCollage = currentCollage.copy(
        layout = layout,
        tiles = newTiles,
        rotations = 0,
        marginScale = newMarginScale,
        outerMargin = newOuterMargin,
        innerMargin = newInnerMargin
    )

    return state.copy(
        collage = newCollage,
        unusedImages = remainingUnusedImages
    )
}

fun moveModeDoneButtonClickedReducer(state: CollageState): CollageState {
    // If a snapshot exists in returnOnCancelState, the other fields come from it, but the collage,
    // with its moved tiles, comes from the current state.
    return (state.returnOnCancelState ?: state).copy(
        collage = state.collage.copy(tiles = state.collage.tiles),
        moveModeActive = false
    )
}

fun saveImagesReducer(state: CollageState) = state.copy(persistingImages = true)

fun textEditorUpdateReducer(
    state: CollageState,
    action: CollageStore.Action.TextEditorUpdate
): CollageState {
    // With no valid selection, such as -1, the state is returned unchanged.
    val currentText = state.collage.texts.getOrNull(state.selectedTextPosition) ?: return state

    val currentCollage = state.collage
    val texts = currentCollage.texts.toMutableList()
    texts[state.selectedTextPosition] = currentText.copy(
        content = action.state.text,
        font = (action.state.font as? CollageFont) ?: currentText.font,
        color = action.state.textColor,
        opacity = action.state.textOpacity.toFloat(),
        alignment = action.state.textAlignment,
        horizontalSpacing = action.state.characterSpacing.toFloat(),
        verticalSpacing = action.state.lineSpacing.toFloat()
    )

    return state.copy(
        collage = currentCollage.copy(texts = texts),
        textEditorMode = action.state.mode
    )
}

// Converts a margin into a slider value (0, or 1 to 100 for the given margin scale)
fun calculateMarginValue(
    margin: Float,
    scale: Int,
    parameters: CollageParameters
): Int {
    // Zero is reserved for no margin, so any other margin maps to at least 1.
    return if (margin == 0f) {
        0
    } else {
        // baseStep is the margin range above minMargin at this scale. For example, with minMargin
        // 1 and scale 10, baseStep is 10 - 1 = 9 and stepSize is 99 / 9 = 11, so margin 3 gives
        // round(2 * 11 + 1) = 23.
        val baseStep = (100F / scale) - parameters.minMargin
        val stepSize = 99 / baseStep

        round((margin - parameters.minMargin) * stepSize + 1).toInt()
    }
}

// Converts a slider value back into a margin for the given margin scale
fun calculateMargin(
    value: Int,
    scale: Int,
    parameters: CollageParameters
): Float {
    // This is the inverse of calculateMarginValue: value 1 gives minMargin and value 100 gives
    // minMargin + baseStep = 100 / scale. With minMargin 1 and scale 20, stepSize is 99 / 4 =
    // 24.75, so value 23 gives 1 + 22 / 24.75, about 1.89.
    if (value == 0) return 0f

    val baseStep = (100F / scale) - parameters.minMargin
    val stepSize = 99 / baseStep

    return parameters.minMargin + (value - 1) / stepSize
}

fun calculateMarginScale(layout: CollageLayout, parameters: CollageParameters): Int {
    // The scale grows as the smallest tile side shrinks relative to the layout's longer side. For
    // example, a 100x50 layout whose smallest rect side is 25 gives factor 0.25, and with
    // marginScaleFactor 2 that is 1 / 0.25 * 2 = 8, truncated by toInt. Without rects, minMargin
    // is used as the factor.
    val maxSize = maxOf(layout.width, layout.height).toFloat()

    val minRectSizeFactor = layout.rects
        .map { min(it.width / maxSize, it.height / maxSize) }
        .minOrNull()
        ?: parameters.minMargin

    return (1 / minRectSizeFactor * parameters.marginScaleFactor).toInt()
}

fun textDragEndedReducer(
    state: CollageState,
    action: CollageStore.Action.TextDragEnded
): CollageState {
    val currentCollage = state.collage

    // Stores where a dropped text ended up, with its scale and rotation; an index outside the text
    // list leaves the state unchanged.
    return if (action.position in currentCollage.texts.indices) {
        val texts = currentCollage.texts.toMutableList()
        texts[action.position] = texts[action.position].copy(
            position = action.location,
            scale = action.scale,
            rotation = action.rotation
        )

        state.copy(collage = currentCollage.copy(texts = texts))
    } else {
        state
    }
}

fun deleteTextClickedReducer(
    state: CollageState,
    action: CollageStore.Action.DeleteTextClicked
): CollageState {
    val currentCollage = state.collage
    val currentTexts = currentCollage.texts

    // After a deletion later indices shift, so the selection is cleared rather than kept.
    return if (action.position in currentTexts.indices) {
        val texts = currentCollage.texts.toMutableList()
        texts.removeAt(action.position)

        state.copy(
            collage = currentCollage.copy(texts = texts),
            selectedTextPosition = -1
        )
    } else {
        state
    }
}

fun editTextClickedReducer(
    state: CollageState,
    action: CollageStore.Action.EditTextClicked
): CollageState = if (action.position in state.collage.texts.indices) {
    state.copy(
        layoutsSelectorShown = false,
        fillSettingsShown = false,
        editTextPosition = action.position,
        returnOnCancelState = state,
    )
} else {
    state
}

fun editTextModeNextButtonClickedReducer(state: CollageState): CollageState {
    // Steps forward through the texts using modulo over the text count; with 3 texts, position 2
    // becomes 3 modulo 3. The selection follows the edited text.
    val nextPosition = state.editTextPosition
        .let { position -> (position + 1).modulo(state.collage.texts.size) }

    return state.copy(
        editTextPosition = nextPosition,
        selectedTextPosition = nextPosition
    )
}

fun editTextModePreviousButtonClickedReducer(state: CollageState): CollageState {
    // Steps backward using modulo over the text count and moves the selection with it.
    val nextPosition = state.editTextPosition
        .let { position -> (position - 1).modulo(state.collage.texts.size) }

    return state.copy(
        editTextPosition = nextPosition,
        selectedTextPosition = nextPosition
    )
}

fun editTextModeDoneButtonClickedReducer(
    state: CollageState,
    action: CollageStore.Action.EditTextModeDoneButtonClicked
): CollageState {
    val currentCollage = state.collage
    val updateText = currentCollage.texts.toMutableList()

    // editTextPosition must be a valid index, otherwise the list access throws.
    updateText[state.editTextPosition] = updateText[state.editTextPosition].copy(
        content = action.content
    )

    // Drops every text whose content is blank, including the edited one if it was emptied, which
    // shifts later indices; both positions are therefore reset to -1.
    val texts = updateText.filterNot { it.content.isBlank() }

    return state.copy(
        collage = currentCollage.copy(texts = texts),
        selectedTextPosition = -1,
        editTextPosition = -1
    )
}

fun textDragStartedReducer(
    state: CollageState,
    action: CollageStore.Action.TextDragStarted
): CollageState = if (action.position in state.collage.texts.indices) {
    // Dragging a valid text selects it; other indices are ignored.
    state.copy(selectedTextPosition = action.position)
} else {
    state
}

// Fits the tiles to the given layout; images of dropped tiles become unused images, which fill empty tiles
fun updateTiles(
    state: CollageState,
    layout: CollageLayout,
    outerMargin: Float,
    innerMargin: Float
): Pair<List<CollageTile>, List<Image>> {
    val collage = state.collage
    val currentTiles = collage.tiles
    val tiles = currentTiles.toMutableList()
    val unusedImages = state.unusedImages.toMutableList()

    val last = currentTiles.lastIndex

    // Surplus tiles are removed from the end downward so the remaining indices stay valid, and
    // their images are appended to unusedImages. For example, 5 tiles and 3 rects remove indices 4
    // and 3.
    if (layout.rects.size <= last) {
        (last downTo layout.rects.size).forEach { index ->
            val image = tiles[index].image
            if (image != null) {
                unusedImages += image
            }
            tiles.removeAt(index)
        }
    }

    // Existing tiles get the new rect. An empty tile takes the oldest unused image from the front
    // of the list and keeps its previous crop coordinates and rotations.
    layout.rects.forEachIndexed { index, rect ->
        if (index < currentTiles.size) {
            val currentTile = currentTiles[index]
            val currentRect = currentTile.rect
            val image = currentTile.image ?: if (unusedImages.isNotEmpty()) {
                unusedImages.removeAt(0)
            } else {
                null
            }

            // Both crop ratios use the current collage layout and rotations: one for the tile's
            // old rect with the current margins, the other for the new rect with the new margins.
            val currentCropRectRatio = collage.layout.calculateCollageCropRectRatio(
                rect = currentRect,
                collageRotations = collage.rotations,
                currentOuterMargin = collage.outerMargin,
                currentInnerMargin = collage.innerMargin,
                tileRotations = currentTile.rotations
            )
            val newCropRectRatio = collage.layout.calculateCollageCropRectRatio(
                rect = layout.rects[index],
                collageRotations = collage.rotations,
                currentOuterMargin = outerMargin,
                currentInnerMargin = innerMargin,
                tileRotations = currentTile.rotations
            )

            // The new ratio is scaled by the new layout's aspect ratio before the fuzzy
            // comparison. Crop coordinates are only rescaled from the old to the new ratio when
            // these differ and coordinates exist.
            val cropRectRatioNotChanged =
                currentCropRectRatio.fuzzyEquals(layout.aspectRatio() * newCropRectRatio)
            val oldCropCoordinates = currentTile.cropCoordinates

            val newCropCoordinates = if (!cropRectRatioNotChanged && oldCropCoordinates != null) {
                updateCropCoordinates(
                    oldCropCoordinates,
                    currentCropRectRatio,
                    newCropRectRatio
                )
            } else {
                oldCropCoordinates
            }

            tiles[index] = CollageTile(
                rect = rect,
                image = image,
                cropCoordinates = newCropCoordinates,
                rotations = currentTile.rotations
            )
        } else {
            // Tiles beyond the old count are created fresh, taking unused images in order with
            // default crops and no rotation.
            val image = if (unusedImages.isNotEmpty()) {
                unusedImages.removeAt(0)
            } else {
                null
            }

            val cropCoordinates = image?.let { img ->
                CropCoordinates.createDefault(
                    image = img,
                    formatAspectRatio = rect.aspectRatio,
                    rotationDegrees = 0
                )
            }

            tiles += CollageTile(
                rect = rect,
                image = image,
                cropCoordinates = cropCoordinates,
                rotations = 0
            )
        }
    }
    // Images left over stay unused, so the caller keeps them in state for later layouts with more
    // tiles.
    return tiles to unusedImages
}
