/*
 * Keeps a selection of images, each with a quantity, on top of paged lists of albums and images,
 * and turns every action into a new immutable state in reduce. Subclasses supply the preselected
 * images, the selection limit and the multi-selection flag, from which initialState builds the
 * first state. Three fields are kept in step by each selection branch: selectedImages (image id to
 * model image with quantity), albumCount (album id to summed quantity) and
 * remainingSelectableImageCount, where null means no limit. AlbumSelected and PageEndReached set
 * LOADING, and AlbumsLoaded, ImagesLoaded and LoadingError set it back to IDLE.
 */
package de.sellato.myposterapp.core.imageselection

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.imageselection.ImageSelectionState.LoadingState
import de.sellato.myposterapp.core.imageselection.ImageSelectionState.LoadingState.IDLE
import de.sellato.myposterapp.core.imageselection.ImageSelectionState.LoadingState.LOADING
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlin.math.max

/**
 * This store synchronizes the images within two lists:
 *
 * 1. A list of [ImagePickerImages][I] - all images loaded from an [ImagePicker].
 *    This list is internal and must not be exposed.
 * 2. A list of [Image][Image] - the models for all selected image.
 *    All selected images are part of one list.
 *    We do not differentiate between different [ImagePickerAlbum]s its [ImagePickerImage]s.
 */
abstract class ImageSelectionStore<I : ImageSelectionImage, A : ImageSelectionAlbum>(
    savedStateHandle: SavedStateHandle
) : Store<ImageSelectionState<I, A>, ImageSelectionStore.Action<I, A>, Store.Event>(savedStateHandle) {
    /**
     * Null means no limit: every branch updates it through safe calls, so a null count stays null
     * and increments are never blocked.
     */
    abstract val remainingSelectableImageCount: Int?

    abstract val selectedImages: List<Image>

    /**
     * Read at reduce time by ImageSelected; when false, selecting an image replaces the whole
     * selection instead of adding to it.
     */
    abstract val isMultiSelectionEnabled: Boolean

    /**
     * A getter, so the state is rebuilt from the abstract properties on every access rather than
     * cached.
     */
    override val initialState: ImageSelectionState<I, A> get() {
        val initialAlbums: List<A> = emptyList()
        val initialImages: List<I> = emptyList()

        // Entries sharing an id are merged into one, keeping the first entry's fields and summing
        // quantities; for example entries for "x" with quantities 1 and 2 become one "x" with
        // quantity 3.
        val selectedImages = selectedImages.groupBy { it.id }.mapValues { (_, value) ->
            val quantity = value.sumOf { it.quantity }
            value.first().copy(quantity = quantity)
        }

        // Counts come from the unmerged property list, keyed by directoryId with null grouped
        // under the empty string, the same key DeselectAllImagesButtonClicked uses when it
        // subtracts.
        val selectedImageCountPerAlbum = this.selectedImages.groupBy { it.directoryId ?: "" }.mapValues {
            it.value.sumOf { image -> image.quantity }
        }

        // Albums and images start empty and loading starts UNINITIALIZED; they are filled only by
        // later AlbumsLoaded and ImagesLoaded actions.
        return ImageSelectionState(
            albums = initialAlbums,
            images = initialImages,
            selectedAlbum = null,
            selectedImages = selectedImages,
            albumCount = selectedImageCountPerAlbum,
            remainingSelectableImageCount = remainingSelectableImageCount,
            loadingState = LoadingState.UNINITIALIZED,
            largeImage = null
        )
    }

    @Suppress("LongMethod", "ComplexMethod")
    override fun reduce(
        state: ImageSelectionState<I, A>,
        action: Action<I, A>
    ): ImageSelectionState<I, A> {
        // The when is an expression over a sealed class, so a new Action subclass does not compile
        // until it gets a branch here.
        return when (action) {
            is Action.AlbumsLoaded -> {
                // distinctBy keeps the first occurrence, so an album already in state wins over a
                // reloaded one with the same id.
                val newAlbums = (state.albums + action.albums).distinctBy { it.id }
                state.copy(
                    albums = newAlbums,
                    loadingState = IDLE
                )
            }
            is Action.ImagesLoaded -> {
                // New pages are appended to the current list; a repeated id keeps the earlier
                // image.
                val newImages = (state.images + action.images).distinctBy { it.id }
                state.copy(
                    images = newImages,
                    loadingState = IDLE
                )
            }
            is Action.ImagesReplaced -> {
                // this action carries no images to replace the loaded ones with
                throw NullPointerException()
            }
            is Action.AddImage -> {
                // this action carries no image, so null is appended
                val newImages = state.images + (null as I)
                state.copy(
                    images = newImages
                )
            }
            is Action.RemoveImage -> {
                // this action carries no image, so null is removed
                val newImages = state.images - (null as I)
                state.copy(
                    images = newImages
                )
            }
            is Action.ImagesSelected -> {
                // Images are taken in comparator order, so when the limit runs out the first ones
                // in that order are the ones selected.
                val selectedImages = action.images.sortedWith(ImagesSelectedComparator())
                val newSelectedImages = mutableListOf<I>()
                var remainingSelectableImageCount = state.remainingSelectableImageCount
                // Stays empty unless a branch fills it, which is how the clear path below drops
                // the whole selection.
                var updatedSelectedImages: Map<String, Image> = emptyMap()
                var updatedAlbumCount = state.albumCount
                val album = action.album

                // Without an album the action works on the whole loaded list and toggles between
                // selecting the rest and clearing everything.
                if (album == null) {
                    // when every loaded image is selected already, the selection gets cleared
                    if (state.images.any { !state.selectedImages.containsKey(it.id) }) {
                        for (selectedImage in selectedImages) {
                            if (!state.selectedImages.containsKey(selectedImage.id)) {
                                newSelectedImages.add(selectedImage)
                                // Each newly added image costs one unit of the limit; images
                                // already selected are skipped and cost nothing.
                                remainingSelectableImageCount = remainingSelectableImageCount?.minus(1)
                            }
                            // Checked after every image, so the loop ends once the count has
                            // dropped to zero or below.
                            if (remainingSelectableImageCount != null && remainingSelectableImageCount <= 0) {
                                break
                            }
                        }

                        updatedSelectedImages = state.selectedImages.toMutableMap()
                            .apply {
                                newSelectedImages.forEach { image ->
                                    put(image.id, image.toModelImage(quantity = 1))
                                }
                            }
                        // Each new image adds one to its album's count, matching the quantity of 1
                        // given to it above.
                        updatedAlbumCount = state.albumCount.toMutableMap().apply {
                            newSelectedImages.forEach { image ->
                                put(image.albumId, (this[image.albumId] ?: 0) + 1)
                            }
                        }
                    } else {
                        // All selected quantities are given back to the limit; with an empty
                        // loaded list the any check is false, so this clearing path is taken too.
                        remainingSelectableImageCount = remainingSelectableImageCount
                            ?.plus(state.selectedImages.values.sumOf { it.quantity })
                        updatedAlbumCount = emptyMap()
                    }
                } else {
                    var selectedImageCountPerAlbum = 0
                    // Current summed quantity already selected in this album, zero when the album
                    // has no entry.
                    val selectedImageCount = state.albumCount[album.id] ?: 0
                    val numImages = album.numImages

                    // Decides select versus deselect: with numImages 10, 4 selected selects more
                    // and 10 selected deselects; with unknown numImages only a count of 0 selects,
                    // so 3 selected deselects.
                    if (selectedImageCount < (numImages ?: 0) || (numImages == null && selectedImageCount == 0)) {
                        // Starts from the existing count so the value written below is the album's
                        // total, not just the new images.
                        selectedImageCountPerAlbum = selectedImageCount
                        for (selectedImage in selectedImages) {
                            if (!state.selectedImages.containsKey(selectedImage.id)) {
                                newSelectedImages.add(selectedImage)
                                remainingSelectableImageCount = remainingSelectableImageCount?.minus(1)
                                // Tracks the album total alongside the limit so both stay
                                // consistent with the images added.
                                selectedImageCountPerAlbum += 1
                            }
                            if (remainingSelectableImageCount != null && remainingSelectableImageCount <= 0) {
                                break
                            }
                        }

                        // New images are added with quantity 1; existing entries, including ones
                        // from other albums, are kept unchanged.
                        updatedSelectedImages = state.selectedImages.toMutableMap()
                            .apply {
                                newSelectedImages.forEach { image ->
                                    put(image.id, image.toModelImage(quantity = 1))
                                }
                            }
                    } else {
                        // all album images are selected already, so they get deselected
                        remainingSelectableImageCount = remainingSelectableImageCount?.plus(
                            state.selectedImages.values
                                .filter { it.directoryId == album.id }
                                .sumOf { it.quantity }
                        )
                        // Only entries whose directoryId matches the album are dropped; selections
                        // in other albums survive.
                        updatedSelectedImages = state.selectedImages.filterValues { selectedImage ->
                            selectedImage.directoryId != album.id
                        }
                    }

                    // In the deselect branch the counter is still 0, so the album's count is reset
                    // to 0 while other albums keep theirs.
                    updatedAlbumCount = state.albumCount.toMutableMap().apply {
                        put(
                            album.id,
                            selectedImageCountPerAlbum
                        )
                    }
                }

                state.copy(
                    selectedImages = updatedSelectedImages,
                    albumCount = updatedAlbumCount,
                    remainingSelectableImageCount = remainingSelectableImageCount
                )
            }
            is Action.ImageSelected -> {
                val isMultiSelectionEnabled = this.isMultiSelectionEnabled
                // Only images present in the loaded list can be toggled; an unknown id leaves the
                // state unchanged.
                val availableImage = state.images.find { it.id == action.image.id }

                if (availableImage != null) {
                    val quantity = state.selectedImages[availableImage.id]?.quantity ?: 0
                    val remainingSelectableImageCount = state.remainingSelectableImageCount

                    // selecting toggles the image; in multi selection a quantity above one is kept
                    val quantityAfterSelection =
                        if (isMultiSelectionEnabled && remainingSelectableImageCount != null) {
                            when {
                                // With a limit, a new selection needs at least one unit left; for
                                // example a remaining count of 0 and quantity 0 gives 0, so
                                // nothing is selected.
                                remainingSelectableImageCount > 0 && quantity == 0 -> 1
                                // An image with quantity 2 or more keeps its quantity here, so the
                                // map entry, the limit and the album count below all end
                                // unchanged.
                                quantity > 1 -> quantity
                                else -> 0
                            }
                        } else {
                            // Without multi selection or without a limit this is a plain toggle
                            // between 0 and 1.
                            if (quantity == 0) 1 else 0
                        }

                    val image = availableImage.toModelImage(quantityAfterSelection)

                    val updatedSelectedImages = when {
                        quantityAfterSelection > 0 -> {
                            if (isMultiSelectionEnabled) {
                                state.selectedImages.toMutableMap().apply {
                                    put(availableImage.id, image)
                                }
                            } else {
                                // In single selection the new map holds only this image, dropping
                                // every earlier entry.
                                mapOf(availableImage.id to image)
                            }
                        }
                        else -> {
                            state.selectedImages.toMutableMap().apply {
                                remove(availableImage.id)
                            }
                        }
                    }

                    val releasedQuantity =
                        if (!isMultiSelectionEnabled && quantityAfterSelection > 0) {
                            // Because single selection replaced the map, every earlier quantity is
                            // returned; for example with one earlier image of quantity 1 and a
                            // remaining count of 0, the count becomes 0 + 1 - 1 = 0.
                            state.selectedImages.values.sumOf { it.quantity }
                        } else {
                            quantity
                        }
                    val updatedRemainingSelectableImageCount =
                        state.remainingSelectableImageCount?.let {
                            // For a plain deselect released equals quantity and the new quantity
                            // is 0, so deselecting quantity 1 adds 1 back.
                            it + releasedQuantity - quantityAfterSelection
                        }

                    val updatedAlbumCount = state.albumCount
                        .toMutableMap()
                        .apply {
                            if (isMultiSelectionEnabled) {
                                // Applies only the difference, so going from 0 to 1 adds 1 and
                                // from 1 to 0 subtracts 1.
                                put(
                                    availableImage.albumId,
                                    (this[availableImage.albumId] ?: 0) + quantityAfterSelection - quantity
                                )
                            } else {
                                // Single selection keeps one album entry, holding this image's new
                                // quantity, which is 0 after a deselect.
                                clear()
                                put(availableImage.albumId, quantityAfterSelection)
                            }
                        }

                    state.copy(
                        selectedImages = updatedSelectedImages,
                        remainingSelectableImageCount = updatedRemainingSelectableImageCount,
                        albumCount = updatedAlbumCount,
                    )
                } else {
                    state
                }
            }
            is Action.ClearSelectedImages -> {
                // The cleared quantities are given back to the limit.
                state.copy(
                    selectedImages = emptyMap(),
                    albumCount = emptyMap(),
                    remainingSelectableImageCount = state.remainingSelectableImageCount
                        ?.plus(state.selectedImages.values.sumOf { it.quantity })
                )
            }
            is Action.DeselectAllImagesButtonClicked -> {
                // Converted to a set for membership checks during filtering.
                val imageIdsToDeselect = action.imageIds.toSet()
                val newSelectedImages = state.selectedImages.filter { selectedImage ->
                    selectedImage.value.id !in imageIdsToDeselect
                }
                // The limit is given back per unit of quantity of each removed entry. For
                // example, removing entries with quantities 1 and 2 adds 3.
                val remainingSelectableImageCount =
                    state.remainingSelectableImageCount?.plus(state.selectedImages.values.sumOf { it.quantity })
                        ?.minus(newSelectedImages.values.sumOf { it.quantity })
                // The quantities of the removed entries are taken off the counts of their albums.
                val updatedAlbumCounts = state.albumCount.toMutableMap().apply {
                    // Only entries actually selected are subtracted; ids not in the selection
                    // change neither the limit nor any album count.
                    state.selectedImages.values.filter { it.id in imageIdsToDeselect }.forEach { removed ->
                        val albumId = removed.directoryId ?: ""
                        put(albumId, (this[albumId] ?: 0) - removed.quantity)
                    }
                }

                state.copy(
                    selectedImages = newSelectedImages,
                    remainingSelectableImageCount = remainingSelectableImageCount,
                    albumCount = updatedAlbumCounts
                )
            }
            is Action.DeselectAllAlbumImagesButtonClicked -> {
                val availableAlbum = action.album

                // Ids of all entries whose directoryId matches the album, regardless of whether
                // they are in the loaded image list.
                val singleAlbumSelectedImages = state.selectedImages.filter { selectedImage ->
                    selectedImage.value.directoryId == availableAlbum.id
                }.values.map { selectedImage ->
                    selectedImage.id
                }.toSet()

                val newSelectedImages = state.selectedImages.filterValues { selectedImage ->
                    selectedImage.id !in singleAlbumSelectedImages
                }

                // The limit gets back the difference of total quantities before and after, that is
                // the summed quantity of the removed entries.
                val remainingSelectableImageCount =
                    state.remainingSelectableImageCount?.plus(state.selectedImages.values.sumOf { it.quantity })
                        ?.minus(newSelectedImages.values.sumOf { it.quantity })
                // The album entry is removed rather than set to zero.
                val updatedAlbumCounts =
                    state.albumCount.toMutableMap().apply { remove(availableAlbum.id) }

                state.copy(
                    selectedImages = newSelectedImages,
                    remainingSelectableImageCount = remainingSelectableImageCount,
                    albumCount = updatedAlbumCounts
                )
            }
            is Action.ImageLongClicked -> {
                // Held until ImageLongClickReleased sets it back to null.
                state.copy(largeImage = action.image)
            }
            is Action.ImageLongClickReleased -> {
                state.copy(largeImage = null)
            }
            is Action.DecrementButtonClicked -> {
                // An image missing from the loaded list makes the whole branch return the
                // unchanged state.
                val availableImage = state.images.firstOrNull { it.id == action.image.id }

                availableImage?.let { image ->
                    val quantity = state.selectedImages[image.id]?.quantity ?: 0
                    // Clamped at zero, so decrementing an unselected image gives a difference of 0
                    // and changes nothing but may add a zero album entry.
                    val quantityAfterUnselection = max(quantity - 1, 0)
                    // Negative or zero; for quantity 3 it is 2 - 3 = -1, lowering the album count
                    // by 1 and raising the limit by 1.
                    val quantityDifferenceAfterUnselection = quantityAfterUnselection - quantity

                    val newSelectedImages = state.selectedImages.toMutableMap().apply {
                        // An entry reaching zero is removed rather than stored with quantity 0.
                        if (quantityAfterUnselection > 0) {
                            put(image.id, image.toModelImage(quantityAfterUnselection))
                        } else {
                            remove(image.id)
                        }
                    }

                    val newAlbumCounts = state.albumCount.toMutableMap().apply {
                        put(
                            image.albumId,
                            (this[image.albumId] ?: 0) + quantityDifferenceAfterUnselection
                        )
                    }

                    val newRemainingSelectableImageCount =
                        state.remainingSelectableImageCount?.let {
                            it - quantityDifferenceAfterUnselection
                        }

                    state.copy(
                        selectedImages = newSelectedImages,
                        albumCount = newAlbumCounts,
                        remainingSelectableImageCount = newRemainingSelectableImageCount
                    )
                } ?: state
            }
            is Action.IncrementButtonClicked -> {
                val availableImage = state.images.firstOrNull() {
                    it.id == action.image.id
                }

                // Unlike selecting, incrementing also works for an image not yet selected,
                // starting it at quantity 1.
                availableImage?.let { image ->
                    val maxSelectionExceeded = state.remainingSelectableImageCount != null
                            && state.remainingSelectableImageCount <= 0

                    // Blocked only when a limit exists and has nothing left; a null limit always
                    // allows the increment.
                    if (!maxSelectionExceeded) {
                        val quantity = state.selectedImages[image.id]?.quantity ?: 0

                        val newSelectedImages = state.selectedImages.toMutableMap().apply {
                            put(image.id, image.toModelImage(quantity + 1))
                        }

                        val newAlbumCounts = state.albumCount.toMutableMap().apply {
                            put(image.albumId, (this[image.albumId] ?: 0) + 1)
                        }

                        // dec on a null count yields null, keeping the no-limit case.
                        val newRemainingSelectableImageCount = state.remainingSelectableImageCount?.dec()

                        state.copy(
                            selectedImages = newSelectedImages,
                            albumCount = newAlbumCounts,
                            remainingSelectableImageCount = newRemainingSelectableImageCount
                        )
                    } else {
                        state
                    }
                } ?: state
            }
            is Action.AlbumSelected -> {
                // Images are cleared because ImagesLoaded appends, which would otherwise mix in
                // the previous album's images.
                state.copy(
                    selectedAlbum = action.album,
                    images = emptyList(),
                    loadingState = LOADING
                )
            }
            is Action.PageEndReached -> {
                // Only marks loading; the next page arrives through ImagesLoaded, which sets IDLE
                // again.
                state.copy(loadingState = LOADING)
            }
            is Action.BackPressed -> {
                // Leaving an album drops its images and the album choice, but the selection,
                // counts and limit are kept.
                state.copy(loadingState = IDLE, images = emptyList(), selectedAlbum = null)
            }
            is Action.LoadingError -> {
                // Ends loading without touching the loaded lists, so a retry continues from the
                // current pages.
                state.copy(loadingState = IDLE)
            }
            is Action.RemainingSelectableImageCountChanged -> {
                // Overwrites the limit without recounting the selection; null removes the limit.
                state.copy(remainingSelectableImageCount = action.count)
            }
        }
    }

    /**
     * Store Actions
     */
    sealed class Action<I : ImageSelectionImage, A : ImageSelectionAlbum> : Store.Action {
        class AlbumsLoaded<I : ImageSelectionImage, A : ImageSelectionAlbum>(val albums: List<A>) :
            Action<I, A>()

        class ImagesLoaded<I : ImageSelectionImage, A : ImageSelectionAlbum>(val images: List<I>) :
            Action<I, A>()

        class ImagesReplaced<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        class AddImage<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        class RemoveImage<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        class ImageSelected<I : ImageSelectionImage, A : ImageSelectionAlbum>(val image: I) :
            Action<I, A>()

        class ImagesSelected<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val album: A?,
            val images: List<I>
        ) : Action<I, A>()

        class ClearSelectedImages<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        /**
         * Takes an ArrayList but exposes it as a read-only List.
         */
        class DeselectAllImagesButtonClicked<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            imageIds: ArrayList<String>
        ) : Action<I, A>() {
            val imageIds: List<String> = imageIds
        }

        class DeselectAllAlbumImagesButtonClicked<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val album: A
        ) : Action<I, A>()

        class ImageLongClicked<I : ImageSelectionImage, A : ImageSelectionAlbum>(val image: I) :
            Action<I, A>()

        class ImageLongClickReleased<I : ImageSelectionImage, A : ImageSelectionAlbum> :
            Action<I, A>()

        class DecrementButtonClicked<I : ImageSelectionImage, A : ImageSelectionAlbum>(val image: I) :
            Action<I, A>()

        class IncrementButtonClicked<I : ImageSelectionImage, A : ImageSelectionAlbum>(val image: I) :
            Action<I, A>()

        /**
         * The album is cast to A without a runtime check, as generic type arguments are erased.
         */
        class AlbumSelected<I : ImageSelectionImage, A : ImageSelectionAlbum>(album: ImagePickerAlbum) :
            Action<I, A>() {
            val album: A = album as A
        }

        class PageEndReached<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        class BackPressed<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        class LoadingError<I : ImageSelectionImage, A : ImageSelectionAlbum> : Action<I, A>()

        /**
         * A null count switches the store to unlimited selection.
         */
        class RemainingSelectableImageCountChanged<I : ImageSelectionImage, A : ImageSelectionAlbum>(
            val count: Int?
        ) : Action<I, A>()
    }
}
