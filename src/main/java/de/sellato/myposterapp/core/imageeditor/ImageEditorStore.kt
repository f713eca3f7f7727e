package de.sellato.myposterapp.core.imageeditor

import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.util.FormatHelpers
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

/**
 * Holds the editor state and turns each Action into a new state through the reducers; the
 * constructor values are what some reducers need beyond the state.
 */
class ImageEditorStore(
    private val args: ImageEditorArgs,
    private val imageFitCalculator: ImageFitCalculator,
    private val product: Product?,
    private val initialData: InitialData,
    private val savedState: ImageEditorState?
) : Store<ImageEditorState, ImageEditorStore.Action>() {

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
        class CustomFormatSelected(val width: String, val height: String) : Action()
        class ImageEffectSelected(val position: Int) : Action()
        object PhotoboxBackgroundTypeButtonClicked : Action()
        object ApplyPhotoBackgroundToAllButtonClicked : Action()
        class PhotoboxBackgroundColorSelected(val backgroundColor: Int?) : Action()
        class PhotoboxBackgroundImageSelected(val backgroundImage: String) : Action()
        class ImagePickerResult(val image: Image) : Action()
        object BackPressed : Action()
    }

    override fun getInitialState(): ImageEditorState {
        val singleConfig = args.singleConfig
        // The crop button needs the option to allow custom formats, where a missing product or
        // option counts as false, and the frame type to allow them too, where a missing frame type
        // counts as true. So an option with custom formats and no frame type still shows the
        // button.
        val showCropImageButton = (product?.option?.hasCustomFormats ?: false)
                .and(product?.frameType?.hasCustomFormats ?: true)
        // True only when the single config's custom format group already contains the product's
        // format. A missing config, group or product gives false.
        val freeCroppingSelected = singleConfig?.customFormatGroup?.formats
            ?.contains(product?.format)
            ?: false
        // A saved state replaces everything computed above, so restoring never recomputes these
        // flags. A fresh state opens the format groups sheet only in SINGLE mode and no sheet
        // otherwise.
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
     * The when is exhaustive over the sealed Action, so a new action fails to compile until it
     * gets a reducer here.
     */
    override fun reduce(state: ImageEditorState, action: Action): ImageEditorState = when (action) {
        is Action.PreviousButtonClicked -> state.previousButtonClickedReducer()
        is Action.NextButtonClicked -> state.nextButtonClickedReducer()
        is Action.FormatGroupsButtonClicked -> state.formatsButtonClickedReducer()
        is Action.ImageEffectsButtonClicked -> state.imageEffectsButtonClickedReducer()
        is Action.RotateButtonClicked -> state.rotateButtonClickedReducer()
        is Action.PhotoboxButtonClicked -> state.photoboxButtonClickedReducer()
        is Action.RemoveButtonClicked -> state.removeButtonClickedReducer()
        is Action.ConfirmRemoveButtonClicked -> state.confirmRemoveButtonClickedReducer()
        is Action.CropCoordinatesChanged -> state.cropCoordinatesChangedReducer(action, args)
        is Action.FlipButtonClicked -> state.flipButtonClickedReducer()
        is Action.FreeCroppingSelected -> state.freeCroppingSelectedReducer()
        is Action.FormatGroupSelected -> state.formatGroupSelectedReducer(action, imageFitCalculator)
        is Action.CustomFormatSelected -> state.customFormatSelectedReducer(action)
        is Action.ImageEffectSelected -> state.imageEffectSelectedReducer(action)
        is Action.PhotoboxBackgroundTypeButtonClicked -> state.photoboxBackgroundTypeButtonClickedReducer(initialData.photoboxData)
        is Action.ApplyPhotoBackgroundToAllButtonClicked -> state.applyPhotoboxBackgroundToAllButtonClickedReducer()
        is Action.PhotoboxBackgroundColorSelected -> state.photoboxBackgroundColorSelectedReducer(action)
        is Action.PhotoboxBackgroundImageSelected -> state.photoboxBackgroundImageSelectedReducer(action)
        is Action.ImagePickerResult -> state.imagePickerResultReducer(action)
        is Action.BackPressed -> state.backPressedReducer()
    }
}
