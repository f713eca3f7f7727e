/*
 * Holds the state of a shared album's detail screen and changes it only through reduce, which maps
 * each Action to a copy of the current state. Load, rename and delete requests set loading to
 * LOADING, and their result or error sets it back to SUCCESS. Image deletions are tracked per
 * image id from DeleteImage until ImageDeleted or DeleteImageError. At creation, init also gathers
 * the ids of shared-album images already used in the order, in drafts and in collage tiles.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.collage.CollageStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailState.Loading
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlinx.coroutines.launch

class SharedAlbumsDetailStore(
    private val orderManager: OrderManager,
    private val productDraftStorage: ProductDraftStorage,
    private val collageStorage: CollageStorage,
    savedStateHandle: SavedStateHandle,
) : Store<SharedAlbumsDetailState, SharedAlbumsDetailStore.Action, SharedAlbumsDetailStore.Event>(
    savedStateHandle,
) {
    init {
        // Used image ids are filled in asynchronously, so usedSharedAlbumImageIds is empty until this
        // coroutine finishes.
        viewModelScope.launch {
            setState {
                copy(
                    usedSharedAlbumImageIds = getUsedSharedAlbumImageIds(
                        orderManager,
                        productDraftStorage,
                        collageStorage,
                    ),
                )
            }
        }
    }

    /**
     * A new state object is built on each access: no album, no selection and INITIAL loading until
     * LoadAlbum arrives.
     */
    override val initialState: SharedAlbumsDetailState get() {
        return SharedAlbumsDetailState(
            album = null,
            selectedImageId = null,
            deletionOngoingAlbumIds = setOf(),
            loading = Loading.INITIAL,
            usedSharedAlbumImageIds = setOf(),
            largeImage = null,
        )
    }

    /**
     * Pure function: each branch returns a copy of state and never calls storage or the order
     * manager, so any side effects must happen outside reduce.
     */
    override fun reduce(
        state: SharedAlbumsDetailState,
        action: Action,
    ): SharedAlbumsDetailState {
        // For ImageUploadResultChanged, existing images come before the new ones, so distinctBy
        // keeps the existing entry for a repeated id. For example, [a, b] plus [b', c] gives [a,
        // b, c]. The merge is skipped while album is null.
        return when (action) {
            Action.LoadAlbum -> state.copy(loading = Loading.LOADING)
            is Action.AlbumLoaded -> state.copy(
                album = action.album,
                loading = Loading.SUCCESS,
            )
            // The failed load still ends with SUCCESS, so only a null album tells the failure
            // apart from a finished load.
            Action.LoadAlbumError -> state.copy(
                album = null,
                loading = Loading.SUCCESS,
            )
            Action.ChangeName -> state.copy(loading = Loading.LOADING)
            Action.ChangeNameError -> state.copy(loading = Loading.SUCCESS)
            Action.Delete -> state.copy(loading = Loading.LOADING)
            Action.DeleteError -> state.copy(loading = Loading.SUCCESS)
            is Action.ImageSelected -> state.copy(
                selectedImageId = when (action.image.id) {
                    // Tapping the selected image clears the selection. With "a" selected, tapping
                    // "a" gives null and tapping "b" gives "b", so at most one image is selected.
                    state.selectedImageId -> null
                    else -> action.image.id
                },
            )
            is Action.ImageLongPressed -> state.copy(largeImage = action.image)
            Action.ImageLongPressReleased -> state.copy(largeImage = null)
            is Action.DeleteImage -> state.copy(
                selectedImageId = null,
                deletionOngoingAlbumIds = state.deletionOngoingAlbumIds
                    .plus(action.image.id),
            )
            is Action.ImageDeleted -> state.copy(
                album = state.album?.copy(
                    images = state.album.images.toMutableList().apply {
                        // Removes every image with that id, not just the first. If album is null,
                        // the album stays null and only the pending id is cleared.
                        removeAll { it.id == action.image.id }
                    },
                ),
                deletionOngoingAlbumIds = state.deletionOngoingAlbumIds
                    .minus(action.image.id),
            )
            is Action.DeleteImageError -> state.copy(
                deletionOngoingAlbumIds = state.deletionOngoingAlbumIds
                    .minus(action.image.id),
            )
            is Action.ImageUploadResultChanged -> state.copy(
                album = state.album?.copy(
                    images = (state.album.images + action.images)
                        .distinctBy { it.id },
                ),
            )
        }
    }

    sealed class Action : Store.Action {
        class AlbumLoaded(val album: SharedAlbumDetail) : Action()
        object LoadAlbum : Action()
        object LoadAlbumError : Action()
        object ChangeName : Action()
        object ChangeNameError : Action()
        object Delete : Action()
        object DeleteError : Action()
        class ImageSelected(val image: SharedAlbumImage) : Action()
        class ImageLongPressed(val image: SharedAlbumImage) : Action()
        object ImageLongPressReleased : Action()
        /**
         * Clears the selection and marks the id as pending. Only ImageDeleted or DeleteImageError
         * removes it from the pending set again.
         */
        class DeleteImage(val image: SharedAlbumImage) : Action()
        class ImageDeleted(val image: SharedAlbumImage) : Action()
        class DeleteImageError(val image: SharedAlbumImage) : Action()
        class ImageUploadResultChanged(val images: List<SharedAlbumImage>) : Action()
    }

    /**
     * Declared for one-off notifications. The code in this file sends none of them.
     */
    sealed class Event : Store.Event {
        object Deleted : Event()
        object EditAlbumError : Event()
        object LoadAlbumError : Event()

    }
}

/**
 * Collects shared-album image ids from three places: the current order's images, images used by
 * drafts, and the tiles of collages referenced by order products.
 */
suspend fun getUsedSharedAlbumImageIds(
    manager: OrderManager,
    productDraftStorage: ProductDraftStorage,
    collageStorage: CollageStorage
): Set<String> {
    val orderImages = manager.order.images
        .filter { it.providerType == ImageProviderType.SHARED_ALBUM }
        .map { it.id }
    val draftImages = productDraftStorage.getUsedImages()
        .filter { it.providerType == ImageProviderType.SHARED_ALBUM }
        .map { it.id }
    // Only products whose photo image has a collageKey are checked. A key with no stored collage
    // state adds an empty list, and tiles without an image are skipped.
    val tileImages = manager.order.products
        .mapNotNull { it.product.photo?.image?.collageKey }
        .flatMap { collageKey ->
            collageStorage.getCollageState(collageKey)?.collage?.tiles?.mapNotNull { it.image?.id }
                ?: emptyList()
        }
    // Converting to a set drops ids found in more than one place. An id used in both the order and
    // a draft appears once.
    return (orderImages + draftImages + tileImages).toSet()
}
