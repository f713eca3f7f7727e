/*
 * Holds and updates the editor state for a photo collage: the tiles, layout, format group,
 * margins, background and text overlays, plus the flags for which panel or mode is open. The
 * constructor prepares text colours and the format groups allowed by the navigation arguments.
 * initialState uses those values to restore a stored collage, resume a draft, or build a default
 * one, and then applies a preselected layout and preselected images. After that, every change goes
 * through reduce, which maps one Action to a new CollageState through copies and never edits the
 * old one. Position fields use -1 for no selection. returnOnCancelState keeps the state from
 * before a text edit or move session so that cancel can return to it.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.store

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.collage.CollageFont
import de.sellato.myposterapp.core.model.domain.collage.CollageFormatGroup
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.model.domain.collage.CollageText
import de.sellato.myposterapp.core.model.domain.collage.CollageTile
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.function.domain.createCollageLayouts
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs
import de.sellato.myposterapp.texteditor.TextEditorState
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking

/**
 * Takes the storages and initial data it reads from, and the images to place on first load.
 * Because it extends Store with Action, each event reaches reduce as one of the Action subclasses
 * below.
 */
class CollageStore(
    initialDataManager: InitialDataManager,
    private val collageStorage: CollageStorage,
    private val draftStorage: ProductDraftStorage,
    val preselectedImages: Images,
    savedStateHandle: SavedStateHandle
) : Store<CollageState, CollageStore.Action, Store.Event>(savedStateHandle) {

    /**
     * Every event the screen can send. reduce uses these in a `when` expression that must be
     * exhaustive, so any new subclass needs a branch there or the code will not compile.
     */
    sealed class Action : Store.Action {
        /**
         * initialState sends this with position 0 to place preselectedImages;
         * imagePickerResultReducer uses position together with the image list.
         */
        class ImagePickerResult(val images: List<Image>, val position: Int) : Action()
        class ImageRemoved(val position: Int) : Action()
        class LayoutSelected(val position: Int) : Action()
        class FormatGroupSelected(val formatGroup: CollageFormatGroup) : Action()
        object RotateButtonClicked : Action()
        class EditorResult(val items: List<ImageEditorItem>) : Action()
        class BackgroundColorSelected(val color: Int) : Action()
        object BackgroundColorPickerCanceled : Action()
        object CustomBackgroundColorSelected : Action()
        class BackgroundColorPickerResult(val color: Int) : Action()
        object TextButtonClicked : Action()
        class TextClicked(val position: Int) : Action()
        class TextDragStarted(val position: Int) : Action()
        /**
         * Carries the final location, scale and rotation of a dragged text; textDragEndedReducer
         * is the only code that reads these values.
         */
        class TextDragEnded(val position: Int, val location: PointF, val scale: Float, val rotation: Float) : Action()
        class DeleteTextClicked(val position: Int) : Action()
        class EditTextClicked(val position: Int) : Action()
        class TextColorSelected : Action()
        object CustomTextColorSelected : Action()
        class FontSelected : Action()
        class TextOpacitySelected : Action()
        object TextAlignmentLeftButtonClicked : Action()
        object TextAlignmentCenterButtonClicked : Action()
        object TextAlignmentRightButtonClicked : Action()
        class TextHorizontalSpacingSelected : Action()
        class TextVerticalSpacingSelected : Action()
        class TextEditorUpdate(val state: TextEditorState) : Action()
        object EditTextModePreviousButtonClicked : Action()
        object EditTextModeNextButtonClicked : Action()
        /**
         * BackPressed sends this with an empty content string, so
         * editTextModeDoneButtonClickedReducer must cope with "" as input.
         */
        class EditTextModeDoneButtonClicked(val content: String) : Action()
        object EditTextModeCancelButtonClicked : Action()

        object LayoutsButtonClicked : Action()
        object FillSettingsButtonClicked : Action()
        object FormatGroupsButtonClicked : Action()
        /**
         * value is on the same integer scale that initialState builds from the default margins,
         * which are fractions times 100 rounded. For example, a default of 0.05 becomes 5 before
         * calculateMargin turns it into a margin with the collage's marginScale.
         */
        class OuterMarginSelected(val value: Int) : Action()
        class InnerMarginSelected(val value: Int) : Action()

        object MoveModeDoneButtonClicked : Action()
        object MoveModeCancelButtonClicked : Action()
        object TileClicked : Action()
        object TileDragged : Action()
        object LinkMarginsButtonClicked : Action()
        /**
         * Both positions are checked against the tile range in reduce. A pair out of range leaves
         * the state unchanged.
         */
        class TilesSwapped(val oldPosition: Int, val newPosition: Int) : Action()

        class ImageLoadingError(val position: Int) : Action()
        class ImagesSaved(val images: List<Image>) : Action()
        object SaveImages : Action()
        object BackPressed : Action()
    }

    /**
     * Navigation arguments read from savedStateHandle. They supply collageKey,
     * supportedAspectRatios and the preselected layout.
     */
    private val argsData = CollageFragmentArgs.fromSavedStateHandle(savedStateHandle).data
    /**
     * grids and parameters come from this initial data and are passed to every reducer that
     * rebuilds layouts or recomputes margins.
     */
    private val collageData = initialDataManager.initialData.collageData
    private val grids = collageData.grids
    private val parameters = collageData.parameters

    /**
     * Sized to match the hex list and filled in init. TextButtonClicked takes its first entry as
     * the default colour, so an empty list would throw there.
     */
    private val textColors = ArrayList<Int>(collageData.textColors.size)
    /**
     * Assigned once in init. Both initialState and the restored stored state use this filtered
     * list.
     */
    private val formatGroups: List<CollageFormatGroup>

    init {
        // Turns each hex string into a colour Int with ColorHelpers.hexToInt, keeping the order of
        // collageData.textColors.
        for (color in collageData.textColors) {
            textColors.add(ColorHelpers.hexToInt(color))
        }

        // When the arguments give no supported ratios, all format groups stay. Otherwise a group
        // stays if its ratio fuzzily equals a supported ratio or that ratio's reciprocal, so both
        // orientations pass. For example, a supported 1.5 keeps groups at 1.5 and about 0.667.
        val supportedAspectRatios = argsData.supportedAspectRatios
        formatGroups = if (supportedAspectRatios == null) {
            collageData.formatGroups
        } else {
            collageData.formatGroups.filter { formatGroup ->
                supportedAspectRatios.any { aspectRatio ->
                    aspectRatio.fuzzyEquals(formatGroup.aspectRatio) || (1 / aspectRatio).fuzzyEquals(formatGroup.aspectRatio)
                }
            }
        }
    }

    /**
     * This is a getter, so the whole build, including the blocking draft read, runs again every
     * time the property is read.
     */
    override val initialState: CollageState
        get() {
            val collageKey = argsData.collageKey
            if (collageKey != null) {
                // A stored collage for collageKey is used first. Returning early skips the
                // preselected layout and image steps further down.
                val existingCollageState = collageStorage.getCollageState(collageKey)
                if (existingCollageState != null) {
                    // Resets the selection, edit position and open panels so that a restored
                    // screen opens with nothing selected. The current filtered formatGroups
                    // replace the stored list.
                    val nonTransientState = existingCollageState.copy(
                        formatGroups = formatGroups,
                        selectedTextPosition = -1,
                        editTextPosition = -1,
                        layoutsSelectorShown = false,
                        fillSettingsShown = false,
                        formatGroupsShown = false
                    )

                    return nonTransientState
                }
            }

            val layouts: List<CollageLayout>
            val initialCollage: Collage
            // runBlocking suspends draftStorage on the calling thread until the draft is read, so
            // this getter blocks whichever thread reads it.
            runBlocking { draftStorage.getCollageConfiguration() }.let { draft ->
                if (draft == null) {
                    // With no draft, the first allowed format group is the default. first() throws
                    // if the filter in init left no groups.
                    val selectedFormatGroup = formatGroups.first()
                    layouts = createCollageLayouts(grids, selectedFormatGroup)
                    // Uses the layout whose gridName matches this literal, or the first generated
                    // layout if none matches.
                    val selectedLayout = layouts.firstOrNull { layout -> layout.gridName == "grid-010-044" } ?: layouts.first()
                    // One tile per layout rect, with no image, no crop and zero rotations.
                    val collageTiles = selectedLayout.rects.map { rect ->
                        CollageTile(rect, null, null, 0)
                    }
                    // The margin scale depends on the chosen layout, and both default margins go
                    // through calculateMargin with that scale, so the default margins depend on
                    // the layout.
                    val marginScale = calculateMarginScale(selectedLayout, parameters)
                    initialCollage = Collage(
                        selectedLayout,
                        selectedFormatGroup,
                        collageTiles,
                        listOf(),
                        0,
                        calculateMargin(
                            (100 * parameters.defaultOuterMargin).roundToInt(),
                            marginScale,
                            parameters
                        ),
                        calculateMargin(
                            (100 * parameters.defaultInnerMargin).roundToInt(),
                            marginScale,
                            parameters
                        ),
                        marginScale,
                        -1
                    )
                } else {
                    // A draft is reused as it is. Its layouts are rebuilt from grids, since only
                    // the collage itself is taken from the draft.
                    initialCollage = draft
                    layouts = createCollageLayouts(grids, initialCollage.formatGroup)
                }
            }

            val initialState = CollageState(
                initialCollage,
                formatGroups,
                layouts,
                -1,
                -1,
                parameters,
                false,
                false,
                false,
                false,
                false,
                null,
                null,
                false,
                null,
                false,
                listOf(),
                null,
                false
            )

            // Select preselected format group and layout
            var preselectedState = initialState
            // A preselected layout picks the first format group whose ratio is within 0.01 of the
            // layout's ratio. There is no reciprocal here, so orientation must match: 1.333 fits a
            // group at 1.33, but 0.75 does not.
            val preselectedLayout = argsData.layout
            if (preselectedLayout != null) {
                val formatGroup = formatGroups.firstOrNull { formatGroup ->
                    abs(preselectedLayout.aspectRatio() - formatGroup.aspectRatio) <= 0.01f
                }
                if (formatGroup != null) {
                    // The format group must be applied first, because that reducer produces the
                    // layouts list that the layout index is looked up in next.
                    preselectedState = formatGroupSelectedReducer(
                        preselectedState,
                        Action.FormatGroupSelected(formatGroup),
                        grids,
                        parameters
                    )
                    // indexOf gives -1 if the regenerated list holds no layout equal to
                    // preselectedLayout, and that -1 is passed on to layoutSelectedReducer.
                    val layoutPosition = preselectedState.layouts.indexOf(preselectedLayout)
                    preselectedState = layoutSelectedReducer(
                        preselectedState,
                        Action.LayoutSelected(layoutPosition),
                        parameters
                    )
                }
            }

            // Add preselected images
            if (preselectedImages.value.isNotEmpty()) {
                // Images are added only after the layout is settled, so they are placed into the
                // tiles of the final layout, starting from position 0.
                preselectedState = imagePickerResultReducer(
                    preselectedState,
                    Action.ImagePickerResult(preselectedImages.value, 0)
                )
            }

            return preselectedState
        }

    /**
     * Each branch returns either a copy of state or state itself, so the previous state stays
     * untouched for cancel snapshots.
     */
    override fun reduce(state: CollageState, action: Action): CollageState {
        return when (action) {
            is Action.LayoutSelected -> {
                layoutSelectedReducer(state, action, parameters)
            }

            is Action.FormatGroupSelected -> {
                formatGroupSelectedReducer(state, action, grids, parameters)
            }

            is Action.RotateButtonClicked -> {
                val currentCollage = state.collage
                // The rotation count cycles through 0 to 3, and flip is true for odd counts. For
                // example, a count of 0 becomes 1 with flip set, and a count of 1 becomes 2 with
                // flip cleared.
                val newRotations = (currentCollage.rotations + 1) % 4
                val flip = newRotations % 2 != 0
                val newTiles = currentCollage.tiles.toMutableList().apply {
                    forEachIndexed { index, tile ->
                        if (tile.rect.aspectRatio == 1.0) return@forEachIndexed
                        val newRect = tile.rect
                        val tileImage = tile.image
                        var newCrop: CropCoordinates? = null
                        if (tileImage != null) {
                            // The default crop is built from the image, the tile size after
                            // calling flip with the odd-rotation flag, and the tile's own rotation
                            // count. A tile with no image gets a null crop.
                            newCrop = CropCoordinates.createDefault(
                                tileImage,
                                tile.rect.size.flip(flip).aspectRatio,
                                tile.rotations
                            )
                        }
                        this[index] = CollageTile(
                            newRect,
                            tileImage,
                            newCrop,
                            tile.rotations
                        )
                    }
                }
                // Rotating also clears any text selection.
                state.copy(
                    collage = currentCollage.copy(
                        tiles = newTiles,
                        rotations = newRotations
                    ),
                    selectedTextPosition = -1
                )
            }

            is Action.BackgroundColorSelected -> {
                // Only the colour changes here; backgroundColorPickerShown is left as it was.
                val currentCollage = state.collage
                val newCollage = currentCollage.copy(
                    backgroundColor = action.color
                )
                state.copy(
                    collage = newCollage
                )
            }

            is Action.CustomBackgroundColorSelected -> {
                // Opens the custom colour picker. BackgroundColorPickerResult and
                // BackgroundColorPickerCanceled are the actions that follow.
                state.copy(
                    backgroundColorPickerShown = true
                )
            }

            is Action.FontSelected -> {
                val currentCollage = state.collage
                val currentTexts = state.collage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                val newSelectedText = selectedText.copy(
                    font = CollageFont.values()[0]
                )
                newTexts[state.editTextPosition] = newSelectedText
                val newCollage = currentCollage.copy(texts = newTexts)
                state.copy(collage = newCollage)
            }

            is Action.TextColorSelected -> {
                val newColor = 0
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                val newSelectedText = selectedText.copy(
                    color = newColor
                )
                newTexts[state.editTextPosition] = newSelectedText
                state.copy(
                    collage = currentCollage.copy(texts = newTexts),
                    textColorPickerShown = false
                )
            }

            is Action.CustomTextColorSelected -> {
                // Only sets the flag that shows the text colour picker; no text is changed.
                state.copy(
                    textColorPickerShown = true
                )
            }

            is Action.TextOpacitySelected -> {
                val newOpacity = 0
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                val newSelectedText = selectedText.copy(
                    opacity = newOpacity / 100f
                )
                newTexts[state.editTextPosition] = newSelectedText
                state.copy(
                    collage = currentCollage.copy(texts = newTexts)
                )
            }

            is Action.TextAlignmentLeftButtonClicked -> {
                // Like the other alignment branches, this needs editTextPosition to be a valid
                // index into texts. A value of -1 would make the list access throw.
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                newTexts[state.editTextPosition] = selectedText.copy(
                    alignment = TextAlignment.Left
                )
                state.copy(
                    collage = currentCollage.copy(texts = newTexts)
                )
            }

            is Action.TextAlignmentCenterButtonClicked -> {
                // Same pattern as left alignment, with Center. Only the text being edited changes,
                // and the copy leaves its other fields as they were.
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                newTexts[state.editTextPosition] = selectedText.copy(
                    alignment = TextAlignment.Center
                )
                state.copy(
                    collage = currentCollage.copy(texts = newTexts)
                )
            }

            is Action.TextAlignmentRightButtonClicked -> {
                // Same pattern as left alignment, with Right.
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                newTexts[state.editTextPosition] = selectedText.copy(
                    alignment = TextAlignment.Right
                )
                state.copy(
                    collage = currentCollage.copy(texts = newTexts)
                )
            }

            is Action.TextHorizontalSpacingSelected -> {
                val newSpacing = 0
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                newTexts[state.editTextPosition] = selectedText.copy(
                    horizontalSpacing = (newSpacing - 25) / 200f
                )
                state.copy(
                    collage = currentCollage.copy(texts = newTexts)
                )
            }

            is Action.TextVerticalSpacingSelected -> {
                val newSpacing = 0
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                val newTexts = currentTexts.toMutableList()
                val selectedText = newTexts[state.editTextPosition]
                newTexts[state.editTextPosition] = selectedText.copy(
                    verticalSpacing = (1 + (newSpacing - 50) / 100f)
                )
                state.copy(
                    collage = currentCollage.copy(texts = newTexts)
                )
            }

            is Action.LayoutsButtonClicked -> {
                // Toggles the layouts panel. It also closes fill settings, clears text selection
                // and editing, and leaves move mode, so at most one of these is active after this
                // branch.
                state.copy(
                    selectedTextPosition = -1,
                    editTextPosition = -1,
                    layoutsSelectorShown = !state.layoutsSelectorShown,
                    fillSettingsShown = false,
                    moveModeActive = false
                )
            }

            is Action.FillSettingsButtonClicked -> {
                // The mirror of the layouts branch: it toggles fill settings and closes the
                // layouts panel, the text selection and move mode.
                state.copy(
                    selectedTextPosition = -1,
                    editTextPosition = -1,
                    layoutsSelectorShown = false,
                    fillSettingsShown = !state.fillSettingsShown,
                    moveModeActive = false
                )
            }

            is Action.TextButtonClicked -> {
                // Adds an empty centred text at the end of the list and selects it for editing.
                // returnOnCancelState holds the state from before the add, so cancelling edit mode
                // removes the new text again.
                val color = textColors.first()
                val currentCollage = state.collage
                val currentTexts = currentCollage.texts
                // The current size is the index the appended text will have. For example, with 2
                // texts the new one is at index 2.
                val newTextIndex = currentTexts.size
                val newTexts = currentTexts.toMutableList().apply {
                    add(
                        CollageText(
                            content = "",
                            position = PointF(0.5, 0.5),
                            rotation = 0f,
                            scale = 1f,
                            font = CollageFont.values().first(),
                            color = color,
                            opacity = 1f,
                            alignment = TextAlignment.Center,
                            horizontalSpacing = 0f,
                            verticalSpacing = 1f
                        )
                    )
                }

                state.copy(
                    collage = currentCollage.copy(texts = newTexts),
                    selectedTextPosition = newTextIndex,
                    editTextPosition = newTextIndex,
                    layoutsSelectorShown = false,
                    fillSettingsShown = false,
                    returnOnCancelState = state
                )
            }

            is Action.OuterMarginSelected -> {
                // The slider value goes through calculateMargin with the collage's marginScale.
                // When margins are linked, the inner margin takes the same value.
                val actionValue = action.value
                val currentCollage = state.collage
                val marginScale = currentCollage.marginScale
                val newOuterMargin = calculateMargin(actionValue, marginScale, parameters)
                val newInnerMargin = if (state.marginsLinked) {
                    newOuterMargin
                } else {
                    currentCollage.innerMargin
                }

                // Only the first part of updateTiles' pair, the tile list, is used. The tiles are
                // recomputed with both margins so the layout follows the new spacing.
                val tiles = updateTiles(state, currentCollage.layout, newOuterMargin, newInnerMargin).first
                state.copy(
                    collage = currentCollage.copy(
                        tiles = tiles,
                        outerMargin = newOuterMargin,
                        innerMargin = newInnerMargin
                    )
                )
            }

            is Action.InnerMarginSelected -> {
                val actionValue = action.value
                val currentCollage = state.collage
                val marginScale = currentCollage.marginScale
                // The mirror of OuterMarginSelected: when margins are linked, the outer margin
                // follows the inner one.
                val newInnerMargin = calculateMargin(actionValue, marginScale, parameters)
                val newOuterMargin = if (state.marginsLinked) {
                    newInnerMargin
                } else {
                    currentCollage.outerMargin
                }

                val tiles = updateTiles(state, currentCollage.layout, newOuterMargin, newInnerMargin).first
                state.copy(
                    collage = currentCollage.copy(
                        tiles = tiles,
                        outerMargin = newOuterMargin,
                        innerMargin = newInnerMargin
                    )
                )
            }

            is Action.FormatGroupsButtonClicked -> {
                // Toggles the format group list without touching the other panels or the
                // selection.
                state.copy(
                    formatGroupsShown = !state.formatGroupsShown
                )
            }

            is Action.LinkMarginsButtonClicked -> {
                val currentCollage = state.collage
                // Both margins are set to the outer margin, capped at 100 divided by marginScale.
                // For example, an outer margin of 12 with scale 10 gives min(12, 10) = 10. This
                // runs whether the button links or unlinks the margins.
                val newValue = min(currentCollage.outerMargin, 100f / state.collage.marginScale)
                val tiles = updateTiles(state, currentCollage.layout, newValue, newValue).first
                state.copy(
                    collage = currentCollage.copy(tiles = tiles, outerMargin = newValue, innerMargin = newValue),
                    marginsLinked = !state.marginsLinked
                )
            }

            is Action.MoveModeDoneButtonClicked -> {
                moveModeDoneButtonClickedReducer(state)
            }

            is Action.MoveModeCancelButtonClicked -> {
                // Cancel restores the snapshot from before the move session. If there is none, it
                // behaves like Done.
                state.returnOnCancelState ?: moveModeDoneButtonClickedReducer(state)
            }

            is Action.TextClicked -> {
                val actionPosition = action.position
                val texts = state.collage.texts
                val textsCount = texts.size
                // Positions outside the text list, or any tap while editing text, leave the state
                // as it is.
                if (actionPosition < 0 || actionPosition >= textsCount || state.isEditTextMode) return state
                // A tap toggles selection: if text 2 is selected, tapping 2 gives -1 and tapping 1
                // gives 1.
                state.copy(
                    selectedTextPosition = if (state.selectedTextPosition == actionPosition) -1 else actionPosition
                )
            }

            is Action.EditTextModeDoneButtonClicked -> {
                editTextModeDoneButtonClickedReducer(state, action)
            }

            is Action.EditTextModeCancelButtonClicked -> {
                // Returns the snapshot taken when editing began. Without one, it just clears the
                // selection and editing.
                state.returnOnCancelState ?: state.copy(
                    selectedTextPosition = -1,
                    editTextPosition = -1
                )
            }

            is Action.TileClicked -> {
                state.copy(
                    selectedTextPosition = -1
                )
            }

            is Action.TileDragged -> {
                // Dragging a tile enters move mode and closes both panels. The snapshot is taken
                // only on the first drag, so later drags in the same session keep the state from
                // before moving began.
                state.copy(
                    layoutsSelectorShown = false,
                    fillSettingsShown = false,
                    moveModeActive = true,
                    returnOnCancelState = if (state.moveModeActive) state.returnOnCancelState else state
                )
            }

            is Action.TilesSwapped -> {
                val tiles = state.collage.tiles
                val lastPosition = tiles.size - 1
                // Both indices must lie within 0 to size - 1, otherwise the state is returned
                // unchanged.
                if (action.oldPosition in 0..lastPosition && action.newPosition in 0..lastPosition) {
                    val newTiles = state.collage.tiles.toMutableList()
                    val oldTile = newTiles[action.oldPosition]
                    val newTile = newTiles[action.newPosition]
                    val oldTileImage = oldTile.image
                    val newTileImage = newTile.image
                    val newOldTileCrop: CropCoordinates?
                    val newNewTileCrop: CropCoordinates?

                    if (oldTile.rect.aspectRatio.fuzzyEquals(newTile.rect.aspectRatio)) {
                        newOldTileCrop = newTile.cropCoordinates
                        newNewTileCrop = oldTile.cropCoordinates
                    } else {
                        newOldTileCrop = if (newTileImage != null) {
                            CropCoordinates.createDefault(newTileImage, oldTile.rect.aspectRatio, newTile.rotations)
                        } else null
                        newNewTileCrop = if (oldTileImage != null) {
                            CropCoordinates.createDefault(oldTileImage, newTile.rect.aspectRatio, oldTile.rotations)
                        } else null
                    }

                    // Rects stay where they are, while the images and their rotations change
                    // places. If both positions are equal, the second write restores the original
                    // content of that tile.
                    newTiles[action.oldPosition] = CollageTile(
                        oldTile.rect,
                        newTileImage,
                        newOldTileCrop,
                        newTile.rotations
                    )
                    newTiles[action.newPosition] = CollageTile(
                        newTile.rect,
                        oldTileImage,
                        newNewTileCrop,
                        oldTile.rotations
                    )
                    state.copy(
                        collage = state.collage.copy(
                            tiles = newTiles
                        )
                    )
                } else state
            }

            is Action.ImageRemoved -> {
                val tiles = state.collage.tiles
                val lastPosition = tiles.size - 1
                if (action.position in 0..lastPosition) {
                    val newTiles = state.collage.tiles.toMutableList()
                    // Only the image is cleared; the copy keeps the tile's rect, crop and
                    // rotations.
                    newTiles[action.position] = newTiles[action.position].copy(image = null)
                    state.copy(
                        collage = state.collage.copy(
                            tiles = newTiles
                        )
                    )
                } else state
            }

            is Action.TextDragStarted -> {
                textDragStartedReducer(state, action)
            }

            is Action.TextDragEnded -> {
                textDragEndedReducer(state, action)
            }

            is Action.DeleteTextClicked -> {
                deleteTextClickedReducer(state, action)
            }

            is Action.EditTextClicked -> {
                editTextClickedReducer(state, action)
            }

            is Action.ImagePickerResult -> {
                imagePickerResultReducer(state, action)
            }

            is Action.EditorResult -> {
                editorResultReducer(state, action)
            }

            is Action.BackgroundColorPickerResult -> {
                backgroundColorPickerResultReducer(state, action)
            }

            is Action.BackgroundColorPickerCanceled -> {
                state.copy(
                    backgroundColorPickerShown = false
                )
            }

            is Action.ImageLoadingError -> {
                imageLoadingErrorReducer(state, action)
            }

            is Action.SaveImages -> {
                saveImagesReducer(state)
            }

            is Action.ImagesSaved -> {
                imagesSavedReducer(state, action)
            }

            is Action.TextEditorUpdate -> {
                textEditorUpdateReducer(state, action)
            }

            is Action.EditTextModePreviousButtonClicked -> {
                editTextModePreviousButtonClickedReducer(state)
            }

            is Action.EditTextModeNextButtonClicked -> {
                editTextModeNextButtonClickedReducer(state)
            }

            is Action.BackPressed -> {
                // Back is handled in priority order: commit an open text edit with empty content,
                // then leave move mode, then clear text selection, and otherwise close both
                // panels.
                when {
                    state.isEditTextMode ->
                        editTextModeDoneButtonClickedReducer(state, Action.EditTextModeDoneButtonClicked(""))
                    state.moveModeActive -> {
                        // Leaving move mode with back keeps the moved tiles and reopens whichever
                        // panels the snapshot had open. Unlike cancel, it does not restore the
                        // snapshot's collage.
                        state.copy(
                            layoutsSelectorShown = state.returnOnCancelState?.layoutsSelectorShown ?: false,
                            fillSettingsShown = state.returnOnCancelState?.fillSettingsShown ?: false,
                            moveModeActive = false
                        )
                    }
                    state.selectedTextPosition >= 0 ->
                        state.copy(selectedTextPosition = -1, editTextPosition = -1)
                    else ->
                        state.copy(layoutsSelectorShown = false, fillSettingsShown = false)
                }
            }
        }
    }
}
