/*
 * Holds the editing state for a list of image items, one of which is selected, and changes it only
 * through Actions. `reduce` sends each Action to a top-level reducer function that returns a new
 * `ImageEditorState`. Most reducers copy `items` into a mutable list, replace the entry at
 * `selectedItemPosition` with an altered copy, and return `state.copy`. Whenever the format,
 * orientation, rotation or image changes, the crop coordinates are rebuilt from the format size,
 * the `flipped` flag and rotations, so the crop keeps matching the printed aspect ratio.
 * Bottom-sheet toggling and photobox background handling share small private helpers at the end.
 */
package de.sellato.myposterapp.core.imageeditor

import android.graphics.Color
import androidx.annotation.ColorInt
import de.sellato.myposterapp.core.imageeditor.ImageEditorStore.Action
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.ImageEffect
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.type.domain.PhotoboxData
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.FormatHelpers
import de.sellato.myposterapp.core.util.extension.modulo
import de.sellato.myposterapp.core.util.extension.notFuzzyEquals
import de.sellato.myposterapp.core.util.function.domain.createCustomFormat
import de.sellato.myposterapp.core.util.function.domain.createCustomFormatGroup
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import de.sellato.myposterapp.core.util.image.cropping.updateCropCoordinates
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

/**
 * The store depends on `args`, `product`, `initialData` and `savedState` only when building the
 * initial state or when a reducer needs them; `imageFitCalculator` is passed only to the
 * format-group reducer.
 */
class ImageEditorStore(
    private val args: ImageEditorArgs,
    private val imageFitCalculator: ImageFitCalculator,
    private val product: Product?,
    private val initialData: InitialData,
    private val savedState: ImageEditorState?
) : Store<ImageEditorState, ImageEditorStore.Action>() {

    /**
     * UI events for the editor; `reduce` maps each one to exactly one reducer function.
     */
    sealed class Action : BaseStore.Action {
        object PreviousButtonClicked : Action()
        object NextButtonClicked : Action()
        object FormatGroupsButtonClicked : Action()
        object ImageEffectsButtonClicked : Action()
        object RemoveButtonClicked : Action()
        object RotateButtonClicked : Action()
        object PhotoboxButtonClicked : Action()
        object ConfirmRemoveButtonClicked : Action()
        class CropCoordinatesChanged(val cropCoordinates: CropCoordinates) : Action()
        object FlipButtonClicked : Action()
        class FormatGroupSelected(val formatGroup: FormatGroup) : Action()
        object FreeCroppingSelected : Action()
        /**
         * Width and height arrive as raw text; `createCustomFormat` parses them, and the reducer
         * ignores the action when parsing yields null.
         */
        class CustomFormatSelected(val width: String, val height: String) : Action()
        /**
         * `position` indexes `ImageEffect.values()`, so it must lie within that array's bounds.
         */
        class ImageEffectSelected(val position: Int) : Action()
        object PhotoboxBackgroundTypeButtonClicked : Action()
        object ApplyPhotoBackgroundToAllButtonClicked : Action()
        /**
         * A null color means no background color, which gives the photo a margin of 0.
         */
        class PhotoboxBackgroundColorSelected(val backgroundColor: Int?) : Action()
        class PhotoboxBackgroundImageSelected(val backgroundImage: String) : Action()
        class ImagePickerResult(val image: Image) : Action()
        object BackPressed : Action()
    }

    /**
     * If `savedState` is present it is returned unchanged, and the values derived here are
     * discarded.
     */
    override fun getInitialState(): ImageEditorState {
        val singleConfig = args.singleConfig
        // Both the option and the frame type must allow custom formats. A missing product gives
        // false through the first operand, while a missing frame type does not block it; for
        // example, an option with custom formats and a null frame type gives true.
        val showCropImageButton = (product?.option?.hasCustomFormats ?: false)
                .and(product?.frameType?.hasCustomFormats ?: true)
        // This is true only when the product's format belongs to the configured custom format
        // group; with no config or group it is false.
        val freeCroppingSelected = singleConfig?.customFormatGroup?.formats
            ?.contains(product?.format)
            ?: false
        // Only SINGLE mode opens with the format-groups bottom sheet; other modes start with no
        // sheet.
        return savedState ?: ImageEditorState(
            args.mode, args.items, args.selectedItemPosition,
            if (args.mode == ImageEditorMode.SINGLE) ImageEditorBottomSheetMode.FORMAT_GROUPS else null,
            showCropImageButton, freeCroppingSelected,
            product?.option?.let { FormatHelpers.getCurrentDefaultFormatGroups(it, product.frameType) },
            singleConfig?.customFormat,
            singleConfig?.customFormatGroup,
            product, args.globalRotations
        )
    }

    /**
     * The `when` is exhaustive over the sealed Action class, so adding an Action requires adding a
     * branch here.
     */
    override fun reduce(state: ImageEditorState, action: Action): ImageEditorState = when (action) {
        is Action.PreviousButtonClicked -> previousButtonClickedReducer(state)
        is Action.NextButtonClicked -> nextButtonClickedReducer(state)
        is Action.FormatGroupsButtonClicked -> formatsButtonClickedReducer(state)
        is Action.ImageEffectsButtonClicked -> imageEffectsButtonClickedReducer(state)
        is Action.RotateButtonClicked -> rotateButtonClickedReducer(state)
        is Action.PhotoboxButtonClicked -> photoboxButtonClickedReducer(state)
        is Action.RemoveButtonClicked -> removeButtonClickedReducer(state)
        is Action.ConfirmRemoveButtonClicked -> confirmRemoveButtonClickedReducer(state)
        is Action.CropCoordinatesChanged -> cropCoordinatesChangedReducer(state, action, args)
        is Action.FlipButtonClicked -> flipButtonClickedReducer(state)
        is Action.FreeCroppingSelected -> freeCroppingSelectedReducer(state)
        is Action.FormatGroupSelected -> formatGroupSelectedReducer(state, action, imageFitCalculator)
        is Action.CustomFormatSelected -> customFormatSelectedReducer(state, action)
        is Action.ImageEffectSelected -> imageEffectSelectedReducer(state, action)
        is Action.PhotoboxBackgroundTypeButtonClicked -> photoboxBackgroundTypeButtonClickedReducer(state, initialData.photoboxData)
        is Action.ApplyPhotoBackgroundToAllButtonClicked -> applyPhotoboxBackgroundToAllButtonClickedReducer(state)
        is Action.PhotoboxBackgroundColorSelected -> photoboxBackgroundColorSelectedReducer(state, action)
        is Action.PhotoboxBackgroundImageSelected -> photoboxBackgroundImageSelectedReducer(state, action)
        is Action.ImagePickerResult -> imagePickerResultReducer(state, action)
        is Action.BackPressed -> backPressedReducer(state)
    }
}

/**
 * The custom format group is rebuilt only when free cropping is active, the product has a
 * material, and the new crop's aspect ratio differs beyond fuzzy tolerance from the stored one.
 * Otherwise only the crop coordinates change and the format, group and `flipped` flag are kept.
 */
fun cropCoordinatesChangedReducer(
    state: ImageEditorState,
    action: Action.CropCoordinatesChanged,
    args: ImageEditorArgs
): ImageEditorState {
    val selectedItem = state.selectedItem

    val photo = selectedItem.photo
    // This is the crop stored before the change; the new crop's aspect ratio is compared against
    // it.
    val photoCropCoordinates = state.selectedItem.photo.cropCoordinates

    val cropCoordinates: CropCoordinates
    val format: Format
    val customFormatGroup: FormatGroup?
    val flipped: Boolean
    if (
        state.freeCroppingActive &&
        state.product?.material != null &&
        action.cropCoordinates.aspectRatio.notFuzzyEquals(photoCropCoordinates.aspectRatio)
    ) {
        // Free cropping changed the aspect ratio, so a matching custom format group is created
        val size = action.cropCoordinates.toSize(photo.rotatedImageSize)
        val aspectRatio = size.aspectRatio
        val formatGroup =
            createCustomFormatGroup(
                FormatHelpers.normalizeAspectRatio(aspectRatio),
                state.product.material,
                state.formatGroups
            )
        customFormatGroup = formatGroup
        // A group without formats keeps the item's format.
        format = if (formatGroup.formats.isEmpty()) selectedItem.format
            else FormatHelpers.findClosestFormat(selectedItem.format, formatGroup.formats)
        // A portrait crop marks the item as flipped; for example, a 300×400 crop gives a ratio of
        // 0.75, so `flipped` becomes true.
        flipped = aspectRatio < 1
        cropCoordinates = action.cropCoordinates
    } else {
        cropCoordinates = action.cropCoordinates
        format = selectedItem.format
        customFormatGroup = state.customFormatGroup
        flipped = state.selectedItem.flipped
    }

    val mutableItems = state.items.toMutableList()
    // Both branches store the incoming crop unchanged; only the format, group and `flipped` flag
    // differ between them.
    mutableItems[state.selectedItemPosition] = selectedItem.copy(
        photo = photo.copy(
            cropCoordinates = cropCoordinates
        ),
        format = format,
        flipped = flipped
    )

    return state.copy(
        items = mutableItems,
        customFormatGroup = customFormatGroup
    )
}

fun customFormatSelectedReducer(
    state: ImageEditorState,
    action: Action.CustomFormatSelected
): ImageEditorState {
    // Returning the unchanged state leaves the editor untouched when the typed size cannot form a
    // format.
    val (format, flipped) = createCustomFormat(action.width, action.height) ?: return state

    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photo = state.selectedItem.photo.copy(
            cropCoordinates = CropCoordinates.createDefault(
                state.selectedItem.photo.rotatedImageSize,
                format.size.flip(flipped).aspectRatio
            )
        ),
        format = format,
        flipped = flipped
    )

    // Choosing a custom size ends free cropping and records that size as the state's custom
    // format.
    return state.copy(
        items = mutableItems,
        freeCroppingActive = false,
        customFormat = format
    )
}

/**
 * Toggles the selected item's orientation and resets its crop. The effective format size is passed
 * through `flip(true)`, so the crop is built for the orientation after the toggle, not the current
 * one.
 */
fun flipButtonClickedReducer(
    state: ImageEditorState
): ImageEditorState {
    val photo = state.selectedItem.photo
    val flipped = !state.selectedItem.flipped

    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photo = photo.copy(
            cropCoordinates = CropCoordinates.createDefault(
                photo.rotatedImageSize,
                state.selectedItemEffectiveFormatSize.flip(true).aspectRatio
            )
        ),
        flipped = flipped
    )

    return state.copy(
        items = mutableItems
    )
}

/**
 * The calculator picks the format from the group that fits the rotated image in the item's current
 * orientation. The crop is then reset to that format's ratio, and free cropping is switched off;
 * the `flipped` flag is kept.
 */
fun formatGroupSelectedReducer(
    state: ImageEditorState,
    action: Action.FormatGroupSelected,
    imageFitCalculator: ImageFitCalculator
): ImageEditorState {
    val selectedItem = state.selectedItem

    val photo = selectedItem.photo

    val format =
        imageFitCalculator.findFittingFormat(
            photo.rotatedImageSize,
            action.formatGroup.formats,
            selectedItem.flipped
        )

    val cropCoordinates =
        CropCoordinates.createDefault(
            photo.rotatedImageSize,
            format.size.flip(selectedItem.flipped).aspectRatio
        )

    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = selectedItem.copy(
        photo = photo.copy(
            cropCoordinates = cropCoordinates
        ),
        format = format
    )

    return state.copy(
        items = mutableItems,
        freeCroppingActive = false
    )
}

fun confirmRemoveButtonClickedReducer(
    state: ImageEditorState
): ImageEditorState {
    // The last remaining item is never removed.
    if (state.items.size == 1) {
        return state
    }

    val items = state.items.toMutableList()
    items.removeAt(state.selectedItemPosition)

    // The position is taken modulo the new size. Removing index 2 of 3 wraps to 0; removing index
    // 1 of 3 stays at 1, which is now the item that followed. The bottom-sheet mode is not changed
    // here.
    return state.copy(
        items = items,
        selectedItemPosition = state.selectedItemPosition % items.size
    )
}

/**
 * Enters free cropping and moves the item toward the custom format group when one exists. Without
 * a group, the format and crop stay as they are. A group with no formats keeps the format but
 * still resets the crop to the group's ratio; for example, a ratio of 1.5 on a flipped item
 * becomes about 0.667.
 */
fun freeCroppingSelectedReducer(
    state: ImageEditorState
): ImageEditorState {
    val format =
        if (state.customFormatGroup == null || state.customFormatGroup.formats.isEmpty()) {
            state.selectedItem.format
        } else {
            FormatHelpers.findClosestFormat(state.selectedItem.format, state.customFormatGroup.formats)
        }
    val cropCoordinates =
        if (state.customFormatGroup == null) {
            state.selectedItem.photo.cropCoordinates
        } else {
            CropCoordinates.createDefault(
                state.selectedItem.photo.rotatedImageSize,
                // The group's ratio is folded to landscape; a flipped item crops in portrait.
                if (state.selectedItem.flipped) 1 / state.customFormatGroup.aspectRatio
                else state.customFormatGroup.aspectRatio
            )
        }

    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photo = state.selectedItem.photo.copy(
            cropCoordinates = cropCoordinates
        ),
        format = format
    )

    return state.copy(
        items = mutableItems,
        freeCroppingActive = true
    )
}

/**
 * Sets only the image effect; the crop, format and rotation are left untouched.
 */
fun imageEffectSelectedReducer(
    state: ImageEditorState,
    action: Action.ImageEffectSelected
): ImageEditorState {
    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photo = state.selectedItem.photo.copy(
            image = state.selectedItem.photo.image.copy(
                effect = ImageEffect.values()[action.position]
            )
        )
    )

    return state.copy(
        items = mutableItems
    )
}

fun imagePickerResultReducer(
    state: ImageEditorState,
    action: Action.ImagePickerResult
): ImageEditorState {
    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photo = state.selectedItem.photo.copy(
            image = action.image,
            cropCoordinates = CropCoordinates.createDefault(action.image.size, state.selectedItemAspectRatio),
            rotations = 0
        )
    )

    return state.copy(
        items = mutableItems
    )
}

fun photoboxBackgroundColorSelectedReducer(
    state: ImageEditorState,
    action: Action.PhotoboxBackgroundColorSelected
): ImageEditorState {
    // A background color puts a margin around the photo
    val margin =
        if (action.backgroundColor == null) {
            0
        } else {
            5
        }

    val selectedItem = state.selectedItem
    // The crop is re-fitted for the new margin before it is stored, so a margin change also
    // reshapes the photo's crop.
    val cropCoordinates = updatePhotoboxPhotoCropCoordinates(selectedItem, margin)

    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = selectedItem.copy(
        photo = selectedItem.photo.copy(
            cropCoordinates = cropCoordinates
        ),
        photoboxBackgroundColor = action.backgroundColor,
        photoboxBackgroundImage = null,
        photoboxMargin = margin,
        photoboxTextColor = getPhotoboxTextColor(action.backgroundColor)
    )

    return state.copy(
        items = mutableItems
    )
}

/**
 * Unlike the color reducer, this leaves the margin and crop as they are. The text color comes from
 * a null color, so it is always black.
 */
fun photoboxBackgroundImageSelectedReducer(
    state: ImageEditorState,
    action: Action.PhotoboxBackgroundImageSelected
): ImageEditorState {
    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photoboxBackgroundColor = null,
        photoboxBackgroundImage = action.backgroundImage,
        photoboxTextColor = getPhotoboxTextColor(null)
    )

    return state.copy(
        items = mutableItems
    )
}

fun photoboxBackgroundTypeButtonClickedReducer(
    state: ImageEditorState,
    photoboxData: PhotoboxData
): ImageEditorState {
    val backgroundColor: Int?
    val backgroundImage: String?
    if (state.selectedItem.photoboxBackgroundColor == null) {
        backgroundColor = photoboxData.backgroundColorInts.first()
        backgroundImage = null
    } else {
        backgroundImage = photoboxData.backgroundImages.first()
        backgroundColor = null
    }

    val textColor = getPhotoboxTextColor(backgroundColor)

    val mutableItems = state.items.toMutableList()
    mutableItems[state.selectedItemPosition] = state.selectedItem.copy(
        photoboxBackgroundColor = backgroundColor,
        photoboxBackgroundImage = backgroundImage,
        photoboxTextColor = textColor
    )

    return state.copy(
        items = mutableItems
    )
}

fun rotateButtonClickedReducer(
    state: ImageEditorState
): ImageEditorState {
    val mutableItems = state.items.toMutableList()
    val selectedItem = state.selectedItem
    val photo = selectedItem.photo
    // Mirrored photos rotate the other way
    val direction = if (photo.mirrorH) -1 else 1
    val rotations = (photo.rotations + direction).modulo(4)
    val size = photo.image.size.rotate(rotations)

    val cropCoordinates =
        CropCoordinates.createDefault(
            size,
            selectedItem.format.size.flip(selectedItem.flipped).rotate(state.globalRotations).aspectRatio
        )
    mutableItems[state.selectedItemPosition] =
        selectedItem.copy(
            photo = photo.copy(
                cropCoordinates = cropCoordinates,
                rotations = rotations
            )
        )

    return state.copy(
        items = mutableItems
    )
}

/**
 * Moves the selection back one item, wrapping via `modulo` over the item count.
 */
fun previousButtonClickedReducer(
    state: ImageEditorState
) = state.copy(
    selectedItemPosition = (state.selectedItemPosition - 1).modulo(state.items.size)
)

/**
 * Moves the selection forward with wrap-around; for example, position 3 of 4 items becomes 0.
 */
fun nextButtonClickedReducer(
    state: ImageEditorState
) = state.copy(
    selectedItemPosition = (state.selectedItemPosition + 1).modulo(state.items.size)
)

/**
 * Pressing the button of the open sheet closes it; any other state switches to the format-groups
 * sheet.
 */
fun formatsButtonClickedReducer(
    state: ImageEditorState
) = state.copy(
    bottomSheetMode = state.bottomSheetMode.toggle(ImageEditorBottomSheetMode.FORMAT_GROUPS)
)

fun imageEffectsButtonClickedReducer(
    state: ImageEditorState
) = state.copy(
    bottomSheetMode = state.bottomSheetMode.toggle(ImageEditorBottomSheetMode.IMAGE_EFFECTS)
)

fun removeButtonClickedReducer(
    state: ImageEditorState
) = state.copy(
    bottomSheetMode = state.bottomSheetMode.toggle(ImageEditorBottomSheetMode.REMOVE)
)

fun photoboxButtonClickedReducer(
    state: ImageEditorState
) = state.copy(
    bottomSheetMode = state.bottomSheetMode.toggle(ImageEditorBottomSheetMode.PHOTOBOX)
)

/**
 * Copies the selected item's background, margin and text color to every item, including the
 * selected one. Each item's crop is re-fitted against its own format using the selected margin. A
 * null margin counts as 0 for the crop but is copied as null.
 */
fun applyPhotoboxBackgroundToAllButtonClickedReducer(
    state: ImageEditorState
): ImageEditorState {
    val selectedItem = state.selectedItem

    val mutableItems =
        state.items.map { item ->
            item.copy(
                photo = item.photo.copy(
                    cropCoordinates =
                        updatePhotoboxPhotoCropCoordinates(item, selectedItem.photoboxMargin ?: 0)
                ),
                photoboxBackgroundColor = selectedItem.photoboxBackgroundColor,
                photoboxBackgroundImage = selectedItem.photoboxBackgroundImage,
                photoboxMargin = selectedItem.photoboxMargin,
                photoboxTextColor = selectedItem.photoboxTextColor
            )
        }

    return state.copy(
        items = mutableItems
    )
}

/**
 * Back only closes the bottom sheet; the items and the selection are kept.
 */
fun backPressedReducer(
    state: ImageEditorState
) = state.copy(
    bottomSheetMode = null
)

/**
 * White text is used only for a non-null color that `ColorHelpers.isDark` reports as dark; a null
 * color gives black.
 */
private fun getPhotoboxTextColor(@ColorInt color: Int?) =
    if (color != null && ColorHelpers.isDark(color)) {
        Color.WHITE
    } else {
        Color.BLACK
    }

/**
 * Re-fits the item's current crop so it matches the oriented format size with the margin taken off
 * both width and height.
 */
private fun updatePhotoboxPhotoCropCoordinates(
    item: ImageEditorItem,
    margin: Int
): CropCoordinates {
    val size = item.format.size.flip(item.flipped)

    // For example, a 30×40 format with margin 5 gives 25/35, about 0.714. The margin is subtracted
    // in the same units as the format size.
    val aspectRatio = (size.width - margin).toDouble() / (size.height - margin)
    // This is the ratio of the current crop measured on the rotated image; `updateCropCoordinates`
    // adjusts the crop from this ratio to the target ratio.
    val photoAspectRatio = item.photo.cropCoordinates.toSizeF(item.photo.rotatedImageSize).aspectRatio

    return item.photo.cropCoordinates.updateCropCoordinates(photoAspectRatio, aspectRatio)
}

/**
 * Selecting the mode that is already open gives null, which closes the sheet; any other mode
 * replaces the current one.
 */
private fun ImageEditorBottomSheetMode?.toggle(newMode: ImageEditorBottomSheetMode) =
    if (this == newMode) {
        null
    } else {
        newMode
    }
