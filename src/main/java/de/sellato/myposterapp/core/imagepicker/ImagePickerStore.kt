/*
 * Builds the image picker's starting state from navigation arguments, a permission map and the
 * images chosen earlier, then derives each next state by reducing actions. The earlier images are
 * read once, at construction, from dataTransferHolder under the key carried in the arguments.
 * initialState sums their quantities per provider type and collects their ids. reduce copies the
 * current ImagePickerState and changes only the field the action concerns, so the previous state
 * object stays untouched.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder

class ImagePickerStore(
    val imageProviderTypes: ImageProviderTypes,
    permissions: Map<ImageProviderType, Boolean>,
    dataTransferHolder: DataTransferHolder,
    savedStateHandle: SavedStateHandle
) : Store<ImagePickerState, Store.Action, Store.Event>(savedStateHandle) {
    val permissions: Map<ImageProviderType, Boolean> = permissions
    val argsData = ImagePickerFragmentArgs.fromSavedStateHandle(savedStateHandle).data
    /**
     * Empty when the arguments carry no key or the holder returns null for it; a stored value that
     * is not a List fails the cast and throws.
     */
    val selectedImages: List<Image> =
        @Suppress("UNCHECKED_CAST")
        argsData.selectedImagesKey?.let { dataTransferHolder.getAndRemoveValue(it) as List<Image>? } ?: emptyList()

    /**
     * This is a getter, so each read builds a new state from the fixed selectedImages. Quantities
     * are summed per provider type: images of type X with quantities 2 and 1, plus one of type Y
     * with 3, give X=3 and Y=3. Duplicate ids collapse into one entry of oldImageIds.
     */
    override val initialState: ImagePickerState get() = ImagePickerState(
        imageProviderTypes.value,
        permissions,
        selectedAlbum = null,
        numSelectedImages = selectedImages.map { image -> image.providerType to image.quantity }
            .groupBy({ it.first }, { it.second })
            .mapValues { e -> e.value.sum() },
        oldImageIds = selectedImages.map { it.id }.toSet(),
        isProcessingResult = false,
        largeImage = null,
        areSharedAlbumsHidden = argsData.areSharedAlbumsHidden
    )

    /**
     * An action of any other type fails the cast and throws.
     */
    override fun reduce(state: ImagePickerState, action: Store.Action): ImagePickerState =
        state.let { imagePickerState ->
            when (val action = action as Action) {
                is Action.PermissionChanged -> imagePickerState.copy(
                    permissions = imagePickerState
                        .permissions
                        .toMutableMap()
                        .apply { put(action.providerType, action.granted) }
                )
                is Action.SelectedAlbumChanged -> imagePickerState.copy(
                    selectedAlbum = action.selectedAlbum
                )
                is Action.NumSelectedImagesChanged -> imagePickerState.copy(
                    numSelectedImages = imagePickerState
                        .numSelectedImages
                        .toMutableMap()
                        .apply { put(action.imageProviderType, action.numSelectedImages) }
                )
                // ProcessResult only raises the flag, while CancelProcessResult and ReturnResult
                // both lower it again, so in state terms those two are identical.
                Action.ProcessResult -> imagePickerState.copy(
                    isProcessingResult = true
                )
                Action.CancelProcessResult -> imagePickerState.copy(
                    isProcessingResult = false
                )
                Action.ReturnResult -> imagePickerState.copy(
                    isProcessingResult = false
                )
                is Action.LargeImageChanged -> imagePickerState.copy(
                    largeImage = action.largeImage
                )
            }
        }

    sealed class Action : de.sellato.myposterapp.core.screen.uiarchitecture.Store.Action {
        class PermissionChanged(val providerType: ImageProviderType, val granted: Boolean) : Action()
        class SelectedAlbumChanged(val selectedAlbum: ImagePickerAlbum?) : Action()
        /**
         * The count replaces the stored one for that provider type rather than adding to it: a
         * stored 3 followed by an action carrying 5 leaves 5.
         */
        class NumSelectedImagesChanged(val imageProviderType: ImageProviderType, val numSelectedImages: Int) : Action()
        object ProcessResult : Action()
        object CancelProcessResult : Action()
        object ReturnResult : Action()
        class LargeImageChanged(val largeImage: ImagePickerImage?) : Action()
    }
}
