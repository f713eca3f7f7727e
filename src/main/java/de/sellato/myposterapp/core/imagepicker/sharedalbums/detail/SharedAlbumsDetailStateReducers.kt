/*
 * Pure state transitions for the shared-album detail screen, each returning a copy of
 * SharedAlbumsDetailState for one store action. Starting a load, rename or delete sets loading to
 * LOADING, and the matching result or error sets it back to SUCCESS. Deleted images and finished
 * uploads change the stored image list directly instead of reloading the album, while a set of
 * image ids tracks deletions still in flight.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailState.Loading.LOADING
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailState.Loading.SUCCESS

fun loadAlbumReducer(state: SharedAlbumsDetailState) = state.copy(loading = LOADING)

/**
 * The used ids are stored, so isDeletable() is true when no image id is in the set: images {a, b}
 * with used {c} gives true, with used {a} gives false. An empty album gives true.
 */
fun albumLoadedReducer(state: SharedAlbumsDetailState, action: SharedAlbumsDetailStore.Action.AlbumLoaded, usedSharedAlbumImageIds: Set<String>) = state.copy(
        album = action.album,
        loading = SUCCESS,
        usedSharedAlbumImageIds = usedSharedAlbumImageIds
)

fun imageDeletedReducer(state: SharedAlbumsDetailState, action: SharedAlbumsDetailStore.Action.ImageDeleted): SharedAlbumsDetailState {
    // With no album loaded the album stays null, yet the id still leaves the in-flight set below.
    val album = state.album?.let { album ->
        val images = album.images.toMutableList()
        // removeAll drops every image with that id, not just the first.
        images.removeAll { it.id == action.image.id }

        album.copy(images = images)
    }

    return state.copy(album = album, deletionOngoingAlbumIds = state.deletionOngoingAlbumIds - action.image.id)
}

/**
 * A failed load clears the album and still ends with SUCCESS, so loading alone does not tell
 * success from failure.
 */
fun loadAlbumErrorReducer(state: SharedAlbumsDetailState) = state.copy(album = null, loading = SUCCESS)

fun changeNameReducer(state: SharedAlbumsDetailState) = state.copy(loading = LOADING)

fun changeNameErrorReducer(state: SharedAlbumsDetailState) = state.copy(loading = SUCCESS)

fun deleteReducer(state: SharedAlbumsDetailState) = state.copy(loading = LOADING)

fun deleteErrorReducer(state: SharedAlbumsDetailState) = state.copy(loading = SUCCESS)

/**
 * Tapping the selected image clears the selection: with a selected, tapping a gives null and
 * tapping b gives b.
 */
fun imageSelectedReducer(
        state: SharedAlbumsDetailState,
        action: SharedAlbumsDetailStore.Action.ImageSelected
) = state.copy(selectedImageId =
if (action.image.id == state.selectedImageId) null else action.image.id)

fun imageLongPressedReducer(
        state: SharedAlbumsDetailState,
        action: SharedAlbumsDetailStore.Action.ImageLongPressed
) = state.copy(largeImage = action.image)

fun imageLongPressedReleasedReducer(state: SharedAlbumsDetailState) =
        state.copy(largeImage = null)

/**
 * Starting an image delete also clears the selection.
 */
fun deleteImageReducer(state: SharedAlbumsDetailState, action: SharedAlbumsDetailStore.Action.DeleteImage) = state.copy(
        selectedImageId = null,
        deletionOngoingAlbumIds = state.deletionOngoingAlbumIds
                + (action.image.id)
)

fun deleteImageErrorReducer(state: SharedAlbumsDetailState, action: SharedAlbumsDetailStore.Action.DeleteImageError) = state.copy(
        deletionOngoingAlbumIds = state.deletionOngoingAlbumIds - (action.image.id)
)

fun imageUploadResultChanged(state: SharedAlbumsDetailState, action: SharedAlbumsDetailStore.Action.ImageUploadResultChanged) = state.copy(
        album = state.album?.let {
            // distinctBy keeps the first image per id, so an existing image wins over an upload
            // with the same id: [a, b] plus [b2 with id b, c] gives [a, b, c] with the old b. With
            // no album, uploads are dropped.
            it.copy(images = (it.images + action.images).distinctBy { image ->
                image.id
            })
        }
)
