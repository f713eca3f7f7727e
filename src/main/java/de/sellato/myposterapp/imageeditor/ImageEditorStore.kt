/*
 * Holds the state of an image editor and changes it through a reducer, for a list of items that
 * each have a photo, a crop, a format and photobox background settings. The start state is built
 * once from transfer data stored under a key passed in the saved-state arguments, together with
 * the product's format options. Each Action returns a new state in which only the selected item is
 * replaced. The remove, done and empty handlers end editing through returnResult. That method puts
 * the finished items back into DataTransferHolder under a fixed key and then emits a ReturnResult
 * event that carries the key.
 */
package de.sellato.myposterapp.imageeditor

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.notFuzzyEquals
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.format.createCustomFormat
import de.sellato.myposterapp.core.util.format.findClosestFormatGroup
import de.sellato.myposterapp.core.util.format.getCurrentDefaultFormatGroups
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The reducer runs synchronously on the current state. The other collaborators are only used where
 * a branch or returnResult needs them: initialDataManager for photobox defaults,
 * imageFitCalculator for format choice, and imagePool when adding images.
 */
class ImageEditorStore(
    private val dataTransferHolder: DataTransferHolder,
    private val initialDataManager: InitialDataManager,
    private val imageFitCalculator: ImageFitCalculator,
    private val imagePool: ImagePool,
    savedStateHandle: SavedStateHandle
) : Store<ImageEditorState, ImageEditorStore.Action, ImageEditorStore.Event>(savedStateHandle) {
    /**
     * Supplies dataKey, mode, singleConfig, selectedItemPosition, globalRotations and
     * addToImagePoolIfChanged, which are read both while building the start state and later in
     * reduce and returnResult.
     */
    private val args = ImageEditorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Because this is a getter, its body runs on every read, and each run fetches the editor data
     * from dataTransferHolder under args.dataKey again.
     */
    override val initialState: ImageEditorState get() {
        val data = dataTransferHolder.requireAndRemoveValue<ImageEditorData>(args.dataKey)
        val singleConfig = args.singleConfig
        val product = data.wallPictureProduct
        // Custom formats are allowed only when the product option has them. The frame type must
        // also allow them, and a null frame type counts as allowing them. A null product or option
        // gives false.
        val customFormats = product?.option?.hasCustomFormats == true &&
                (product.frameType?.hasCustomFormats ?: true)
        // Free cropping starts active only when the product's format is one of the saved custom
        // group's formats. A missing config, group or product gives false.
        val customFormatGroupIncluded =
            singleConfig?.customFormatGroup?.formats?.contains(product?.format) == true
        return ImageEditorState(
            mode = args.mode,
            items = data.items,
            selectedItemPosition = args.selectedItemPosition.coerceIn(0, data.items.lastIndex),
            bottomSheetMode = ImageEditorBottomSheetMode.FORMAT_GROUPS.takeIf { args.mode == ImageEditorMode.Single },
            freeCroppingEnabled = customFormats,
            freeCroppingActive = customFormatGroupIncluded,
            formatGroups = product?.option?.let { getCurrentDefaultFormatGroups(it, product.frameType) },
            customFormat = singleConfig?.customFormat,
            customFormatGroup = singleConfig?.customFormatGroup,
            product = product,
            globalRotations = args.globalRotations,
            processingResult = false
        )
    }

    /**
     * Each branch that edits an item copies the list, replaces the entry at selectedItemPosition
     * and returns a state copy, so state.items itself is never mutated.
     */
    override fun reduce(state: ImageEditorState, action: Action): ImageEditorState {
        val items = state.items
        val selectedItemPosition = state.selectedItemPosition

        return when (action) {
            is Action.ItemsLoaded -> state.copy(
                items = items,
                selectedItemPosition = args.selectedItemPosition.coerceAtMost(items.lastIndex)
            )
            // Steps back one position and takes the result modulo the item count.
            Action.PreviousButtonClicked -> {
                state.copy(selectedItemPosition = (state.selectedItemPosition - 1).modulo(items.size))
            }
            // Example: with 3 items, (2 + 1) modulo 3 is 0, so Next on the last item selects the
            // first one.
            Action.NextButtonClicked -> {
                state.copy(selectedItemPosition = (state.selectedItemPosition + 1).modulo(items.size))
            }
            // Works as a toggle: pressing it while its own sheet is open closes the sheet, and
            // pressing it while another sheet or none is open shows format groups. The effects,
            // photobox and remove buttons below follow the same pattern.
            Action.FormatGroupsButtonClicked -> {
                val bottomSheetMode =
                    if (state.bottomSheetMode == ImageEditorBottomSheetMode.FORMAT_GROUPS) null else ImageEditorBottomSheetMode.FORMAT_GROUPS
                state.copy(bottomSheetMode = bottomSheetMode)
            }
            Action.ImageEffectsButtonClicked -> {
                val bottomSheetMode =
                    if (state.bottomSheetMode == ImageEditorBottomSheetMode.IMAGE_EFFECTS) null else ImageEditorBottomSheetMode.IMAGE_EFFECTS
                state.copy(bottomSheetMode = bottomSheetMode)
            }
            Action.RotateButtonClicked -> {
                val updatedItems = items.toMutableList().apply {
                    val current = state.selectedItem

                    val currentPhoto = current.photo
                    // A mirrored photo turns the other way. When not mirrored, direction is -1, so
                    // rotations goes up by one. Example: 3 - (-1) = 4, which modulo 4 gives 0.
                    val direction = if (currentPhoto.mirrorH) 1 else -1
                    val rotation = (currentPhoto.rotations - direction).modulo(4)
                    // The crop is reset to the default for the new rotation, because the old crop
                    // was measured on the previous orientation. Its aspect ratio comes from the
                    // item's format size, flipped when the item is flipped and rotated by the
                    // global rotations.
                    val updatedItem = current.copy(
                        photo = currentPhoto.copy(
                            rotations = rotation,
                            cropCoordinates = CropCoordinates.createDefault(
                                image = currentPhoto.image,
                                formatAspectRatio = current.format.size
                                    .flip(current.flipped)
                                    .rotate(state.globalRotations)
                                    .aspectRatio,
                                rotationDegrees = rotation
                            )
                        )
                    )
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(
                    items = updatedItems
                )
            }
            Action.PhotoboxButtonClicked -> {
                val bottomSheetMode =
                    if (state.bottomSheetMode == ImageEditorBottomSheetMode.PHOTOBOX) null else ImageEditorBottomSheetMode.PHOTOBOX
                state.copy(bottomSheetMode = bottomSheetMode)
            }
            Action.RemoveButtonClicked -> {
                val bottomSheetMode =
                    if (state.bottomSheetMode == ImageEditorBottomSheetMode.REMOVE) null else ImageEditorBottomSheetMode.REMOVE
                state.copy(
                    bottomSheetMode = bottomSheetMode
                )
            }
            is Action.CropCoordinatesChanged -> {
                var customFormatGroup: FormatGroup? = state.customFormatGroup
                val current = state.selectedItem
                val currentPhoto = current.photo
                val currentCropCoordinates = current.photo.cropCoordinates
                val newCropCoordinates = action.cropCoordinates
                val material = state.product?.material

                val imageFormat: Format
                val flipped: Boolean

                // A new format is worked out only when free cropping is on, the product has a
                // material and the crop's aspect ratio really changed, as judged by
                // notFuzzyEquals. In every other case only the crop is stored.
                if (state.freeCroppingActive && material != null && newCropCoordinates.aspectRatio.notFuzzyEquals(
                        currentCropCoordinates.aspectRatio
                    )
                ) {
                    // The crop is measured on the rotated image size. Its ratio is then normalised
                    // to at least 1, so that portrait and landscape crops map to the same group.
                    // Example: a ratio of 0.5 becomes 2.0.
                    val imageSize = newCropCoordinates.toSize(currentPhoto.rotatedImageSize)
                    val aspectRatio = imageSize.aspectRatio
                        .takeIf { it >= 1 }
                        ?: 1 / imageSize.aspectRatio

                    val formatGroups = state.formatGroups
                    // With no format groups, the custom group has no formats, so imageFormat below
                    // falls back to the item's current format.
                    customFormatGroup = if (formatGroups == null) {
                        FormatGroup(
                            type = FormatGroup.TYPE_CUSTOM,
                            aspectRatioString = aspectRatio.toString(),
                            formats = emptyList()
                        )
                    } else {
                        val referenceFormatGroup = findClosestFormatGroup(aspectRatio, formatGroups)
                        // The closest group must hold at least one format, because first() throws
                        // on an empty list.
                        val referenceFormat = referenceFormatGroup.formats.first()

                        // Builds a rectangle with the crop's ratio around the reference format. It
                        // keeps the reference width when the crop is narrower, and the reference
                        // height otherwise. Example: for a 60x40 reference, ratio 2.0 gives 80x40
                        // and ratio 1.2 gives 60x50.
                        val referenceRect = if (aspectRatio < referenceFormat.aspectRatio) {
                            Size(
                                referenceFormat.width,
                                (referenceFormat.width / aspectRatio).roundToInt()
                            )
                        } else {
                            Size(
                                (referenceFormat.height * aspectRatio).roundToInt(),
                                referenceFormat.height
                            )
                        }

                        val filteredFormats = referenceFormatGroup.formats
                            .map {
                                // Each format in the group is scaled by its width relative to the
                                // reference width. Example: with the 80x40 rectangle, a 90x60
                                // format gives a scale of 1.5 and a size of 120x60.
                                val scale = it.width.toFloat()/referenceFormat.width
                                val width = (referenceRect.width*scale).roundToInt()
                                val height = (referenceRect.height*scale).roundToInt()

                                // Only sizes the material can be produced in are kept
                                if (width in material.widthRange && height in material.heightRange) {
                                    Format(width, height)
                                } else {
                                    null
                                }
                            }.filterNotNull()

                        FormatGroup(
                            type = FormatGroup.TYPE_CUSTOM,
                            aspectRatioString = aspectRatio.toString(),
                            formats = filteredFormats
                        )
                    }
                    val currentFormat = items[selectedItemPosition].format
                    // The chosen format is the one nearest to the item's current format. An empty
                    // group keeps the current format.
                    imageFormat =
                        customFormatGroup.formats.minByOrNull { currentFormat.distance(it) } ?: currentFormat
                    // The group's formats are landscape-shaped because the ratio was normalised,
                    // so a crop taller than it is wide marks the item as flipped.
                    flipped = imageSize.aspectRatio < 1
                } else {
                    // When no new format is needed, the format and flipped flag stay unchanged.
                    imageFormat = current.format
                    flipped = state.selectedItem.flipped
                }

                // The new crop is stored in both cases; only the format and flipped flag depend on
                // the branch above.
                val updatedItems = items.toMutableList().apply {
                    val updatedItem = current.copy(
                        photo = currentPhoto.copy(
                            cropCoordinates = newCropCoordinates,
                        ),
                        format = imageFormat,
                        flipped = flipped
                    )
                    set(selectedItemPosition, updatedItem)
                }

                // Outside the free-crop branch, customFormatGroup still holds the state's previous
                // value, so the stored group stays as it was.
                state.copy(
                    items = updatedItems,
                    customFormatGroup = customFormatGroup,
                )
            }
            Action.FlipButtonClicked -> {
                val currentPhoto = state.selectedItem.photo
                // Flipping toggles the flag and rebuilds the default crop. The crop's ratio comes
                // from selectedItemEffectiveFormatSize passed through flip(true), and the current
                // rotation count is kept.
                val flipped = !state.selectedItem.flipped

                val updatedItems = items.toMutableList().apply {
                    val updatedItem = state.selectedItem.copy(
                        photo = currentPhoto.copy(
                            cropCoordinates = CropCoordinates.createDefault(
                                image = currentPhoto.image,
                                formatAspectRatio = state.selectedItemEffectiveFormatSize
                                    .flip(true)
                                    .aspectRatio,
                                rotationDegrees = currentPhoto.rotations
                            ),
                        ),
                        flipped = flipped
                    )
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(items = updatedItems)
            }
            is Action.FormatGroupSelected -> {
                val current = state.selectedItem
                val currentPhoto = current.photo
                // imageFitCalculator chooses the format from the selected group. It is given the
                // rotated image size, the item's orientation and the old format, so the choice can
                // depend on all three.
                val imageFormat = imageFitCalculator.findFittingFormat(
                    imageSize = currentPhoto.rotatedImageSize,
                    formats = action.formatGroup.formats,
                    horizontal = current.flipped,
                    oldFormat = current.format
                )
                // The crop is reset to the chosen format's ratio, adjusted for the item's flip.
                val aspectRatio = imageFormat.size.flip(current.flipped).aspectRatio
                val cropCoordinates = CropCoordinates.createDefault(
                    image = currentPhoto.image,
                    formatAspectRatio = aspectRatio,
                    rotationDegrees = currentPhoto.rotations
                )

                val updatedItems = items.toMutableList().apply {
                    val updatedItem = current.copy(
                        photo = currentPhoto.copy(
                            cropCoordinates = cropCoordinates
                        ),
                        format = imageFormat,
                    )
                    set(selectedItemPosition, updatedItem)
                }
                // Choosing a predefined group always switches free cropping off; the flipped flag
                // is left as it was.
                state.copy(items = updatedItems, freeCroppingActive = false)
            }
            Action.FreeCroppingSelected -> {
                // Without a custom group yet, format and crop stay as they are and only free
                // cropping is switched on. A group without formats keeps the current format.
                val imageFormat = state.customFormatGroup?.let { group ->
                    val currentFormat = state.selectedItem.format
                    group.formats.minByOrNull { currentFormat.distance(it) }
                } ?: state.selectedItem.format

                // The crop ratio is taken from the custom group and inverted when the item is
                // flipped. Example: a group ratio of 1.5 on a flipped item gives about 0.667.
                val cropCoordinates = state.customFormatGroup?.let {
                    CropCoordinates.createDefault(
                        image = state.selectedItem.photo.image,
                        formatAspectRatio = if (state.selectedItem.flipped) 1 / it.aspectRatio else it.aspectRatio,
                        rotationDegrees = state.selectedItem.photo.rotations
                    )
                } ?: state.selectedItem.photo.cropCoordinates

                val updatedItems = items.toMutableList().apply {
                    val updatedItem = state.selectedItem.copy(
                        photo = state.selectedItem.photo.copy(
                            cropCoordinates = cropCoordinates
                        ),
                        format = imageFormat,
                    )
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(items = updatedItems, freeCroppingActive = true)
            }
            is Action.CustomFormatSelected -> {
                // createCustomFormat returns a pair of format and flipped flag, or null. On null
                // the state comes back unchanged.
                val customFormat = createCustomFormat(action.format.size)
                if (customFormat != null) {
                    val updatedItems = items.toMutableList().apply {
                        val updatedItem = state.selectedItem.copy(
                            photo = state.selectedItem.photo.copy(
                                cropCoordinates = CropCoordinates.createDefault(
                                    image = state.selectedItem.photo.image,
                                    formatAspectRatio = customFormat.first.size
                                        .flip(customFormat.second)
                                        .aspectRatio,
                                    rotationDegrees = state.selectedItem.photo.rotations
                                ),
                            ),
                            format = customFormat.first,
                            flipped = customFormat.second
                        )
                        set(selectedItemPosition, updatedItem)
                    }
                    // The chosen custom format is kept in state so that returnResult can pass it
                    // on in the result.
                    state.copy(
                        items = updatedItems,
                        freeCroppingActive = false,
                        customFormat = customFormat.first
                    )
                } else {
                    state
                }
            }
            is Action.ImageEffectSelected -> {
                // Requires action.position to be a valid index into ImageEffect.values(), because
                // an index out of range throws.
                val updatedItems = state.items.toMutableList().apply {
                    val updatedItem =
                        state.selectedItem.copy(
                            photo = state.selectedItem.photo.copy(
                                image = state.selectedItem.photo.image.copy(
                                    imageEffect = ImageEffect.values()[action.position]
                                )
                            )
                        )
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(items = updatedItems)
            }
            Action.PhotoboxBackgroundTypeButtonClicked -> {
                // Switches between a color background and an image background. A missing color
                // turns on the first configured color and clears the image; otherwise the first
                // configured image replaces the color. Both lists must be non-empty, because
                // first() throws on an empty list.
                val photoboxData = initialDataManager.initialData.photoboxData

                val photoboxBackgroundColor: Int?
                val photoboxBackgroundImage: String?
                // Switches between a background color and a background image
                if (state.selectedItem.photoboxBackgroundColor == null) {
                    photoboxBackgroundColor = photoboxData.backgroundColorInts.first()
                    photoboxBackgroundImage = null
                } else {
                    photoboxBackgroundColor = null
                    photoboxBackgroundImage = photoboxData.backgroundImages.first()
                }

                // Text is black on light colors and white on dark ones, and black when an image is
                // used. Example: white has luminance 1.0, which is above 0.5, so its text is
                // black.
                val photoboxTextColor = photoboxBackgroundColor
                    ?.let { if (isColorLight(it)) Color.BLACK else Color.WHITE }
                    ?: Color.BLACK

                val updatedItems = items.toMutableList().apply {
                    val updatedItem = state.selectedItem.copy(
                        photoboxBackgroundColor = photoboxBackgroundColor,
                        photoboxBackgroundImage = photoboxBackgroundImage,
                        photoboxTextColor = photoboxTextColor
                    )

                    set(selectedItemPosition, updatedItem)
                }

                state.copy(items = updatedItems)
            }
            Action.ApplyPhotoBackgroundToAllButtonClicked -> {
                // Copies the selected item's background color, image, text color and margin to
                // every item, the selected one included.
                val template = state.selectedItem
                val updatedItems = items.map { oldItem ->
                    val newItem = oldItem.copy(
                        photoboxBackgroundColor = template.photoboxBackgroundColor,
                        photoboxBackgroundImage = template.photoboxBackgroundImage,
                        photoboxTextColor = template.photoboxTextColor,
                        photoboxMargin = template.photoboxMargin,
                        photo = oldItem.photo.copy(
                            cropCoordinates = updatePhotoboxPhotoCropCoordinates(
                                oldItem,
                                template.photoboxMargin ?: 0
                            )
                        )
                    )
                    newItem
                }
                state.copy(items = updatedItems)
            }
            is Action.PhotoboxBackgroundColorSelected -> {
                // A chosen color gets a margin of 5, and clearing the color sets it back to 0. The
                // crop is recomputed for that margin in the same step.
                val photoboxMargin = if (action.backgroundColor != null) 5 else 0

                val updatedItem = state.selectedItem.copy(
                    photoboxBackgroundColor = action.backgroundColor,
                    photoboxBackgroundImage = null,
                    photo = state.selectedItem.photo.copy(
                        cropCoordinates = updatePhotoboxPhotoCropCoordinates(
                            state.selectedItem,
                            photoboxMargin
                        )
                    ),
                    photoboxMargin = photoboxMargin,
                    photoboxTextColor = action.backgroundColor
                        ?.let { if (isColorLight(it)) Color.BLACK else Color.WHITE }
                        ?: Color.BLACK
                )
                val updatedItems = items.toMutableList().apply {
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(items = updatedItems)
            }
            is Action.PhotoboxBackgroundImageSelected -> {
                // Picking an image clears the color and forces black text. The margin and crop are
                // left unchanged.
                val updatedItems = items.toMutableList().apply {
                    val updatedItem = state.selectedItem.copy(
                        photoboxBackgroundColor = null,
                        photoboxBackgroundImage = action.backgroundImage,
                        photoboxTextColor = Color.BLACK
                    )
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(items = updatedItems)
            }
            is Action.ImagePickerResult -> {
                val updatedItems = items.toMutableList().apply {
                    val currentItem = state.selectedItem
                    // A new image replaces the photo, resets rotations to 0 and mirroring to
                    // false, and builds a fresh default crop for the effective format size.
                    val updatedItem = currentItem.copy(
                        photo = currentItem.photo.copy(
                            image = action.image,
                            cropCoordinates = CropCoordinates.createDefault(
                                image = action.image,
                                formatAspectRatio = state.selectedItemEffectiveFormatSize.aspectRatio,
                                rotationDegrees = 0
                            ),
                            rotations = 0,
                            mirrorH = false
                        )
                    )
                    set(selectedItemPosition, updatedItem)
                }
                state.copy(items = updatedItems)
            }
            // Back only closes the bottom sheet; it never leaves the editor from inside reduce.
            Action.BackPressed -> state.copy(bottomSheetMode = null)
        }
    }

    fun onConfirmRemoveButtonClick() {
        // Removing the last item ends editing with an empty result
        if (currentState.items.size <= 1) {
            viewModelScope.launch { returnResult(emptyList()) }
        } else {
            // Removes the selected item and wraps the position. Example: removing index 2 of 3
            // leaves 2 items, and 2 modulo 2 is 0, so the first item becomes selected.
            setState {
                val updatedItems = items.toMutableList()
                updatedItems.removeAt(selectedItemPosition)
                copy(
                    items = updatedItems,
                    selectedItemPosition = selectedItemPosition.modulo(updatedItems.size)
                )
            }
        }
    }

    fun onDoneButtonClick() {
        // Returns the items as they are in state when the coroutine runs.
        viewModelScope.launch { returnResult(currentState.items) }
    }

    fun onItemsEmpty() {
        viewModelScope.launch { returnResult(emptyList()) }
    }

    private suspend fun returnResult(items: List<ImageEditorItem>){
        // processingResult is set before any work, so the state shows that the result is being
        // built while the later steps run.
        setState { copy(processingResult = true) }
        var convertedItems = items
        if (args.addToImagePoolIfChanged) {
            // Images marked isExemptFromImagePool are left out, and this step runs only when the
            // argument flag asks for it.
            val appImages = items.map { it.photo.image }.filter { !it.isExemptFromImagePool }
            imagePool.addImagesAsync(appImages)
        }

        // Images with an applied effect are converted to local ones if their provider has backend images
        convertedItems = convertedItems.map { item ->
            if (item.photo.image.imageEffect != ImageEffect.ORIGINAL && item.photo.image.providerType.hasBackendImages) {
                item.copy(
                    photo = item.photo.copy(
                        image = item.photo.image.copy(
                            providerType = ImageProviderType.LOCAL
                        )
                    )
                )
            } else {
                item
            }
        }

        // The items travel through dataTransferHolder under a fixed key, and the result carries
        // only that key plus the custom format and group from state. The value is stored before
        // the event is emitted, so the key is already filled when the event is received.
        dataTransferHolder.putValue(convertedItems, "KEY_IMAGE_EDITOR_DATA")
        val returnResult = ImageEditorResult(
            itemsKey = "KEY_IMAGE_EDITOR_DATA",
            customFormat = currentState.customFormat,
            customFormatGroup = currentState.customFormatGroup
        )
        emit(Event.ReturnResult(returnResult))
    }

    /**
     * Actions without data are singleton objects, and actions that carry input are data classes
     * that reduce reads through action.
     */
    sealed class Action : Store.Action {
        /**
         * Declared as a class with no fields, so each instance is a distinct object.
         */
        class ItemsLoaded : Action()
        object FormatGroupsButtonClicked : Action()
        object PreviousButtonClicked : Action()
        object NextButtonClicked : Action()
        object ApplyPhotoBackgroundToAllButtonClicked : Action()
        object ImageEffectsButtonClicked : Action()
        object RotateButtonClicked : Action()
        object PhotoboxButtonClicked : Action()
        object RemoveButtonClicked : Action()
        object FlipButtonClicked : Action()
        data class CropCoordinatesChanged(val cropCoordinates: CropCoordinates) : Action()
        data class FormatGroupSelected(val formatGroup: FormatGroup) : Action()
        object FreeCroppingSelected : Action()
        data class CustomFormatSelected(val format: Format) : Action()
        data class ImageEffectSelected(val position: Int) : Action()
        object PhotoboxBackgroundTypeButtonClicked : Action()
        /**
         * A null color means no color background, which the reducer maps to a margin of 0 and
         * black text.
         */
        data class PhotoboxBackgroundColorSelected(val backgroundColor: Int?) : Action()
        data class PhotoboxBackgroundImageSelected(val backgroundImage: String) : Action()
        object BackPressed : Action()
        data class ImagePickerResult(val image: Image) : Action()
    }

    /**
     * Emitted only once returnResult has stored the items.
     */
    sealed class Event : Store.Event {
        data class ReturnResult(val result: ImageEditorResult) : Event()
    }
}

/**
 * A color counts as light when its relative luminance is above one half.
 */
private fun isColorLight(color: Int) = ColorUtils.calculateLuminance(color) > 0.5
