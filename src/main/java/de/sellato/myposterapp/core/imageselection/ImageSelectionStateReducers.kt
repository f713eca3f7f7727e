/*
 * Holds the reducers of the image selection store: each takes the current ImageSelectionState and
 * an action, and returns a new state through copy, working on map copies rather than the input.
 * The selection is a map from image id to a model Image with a quantity. albumCount holds the
 * summed selected quantity for each album id. remainingSelectableImageCount, when not null, is a
 * budget that selecting uses up and deselecting gives back, and several reducers move it by the
 * difference between the old and new total quantity. loadingState becomes LOADING when an album is
 * opened or the page end is reached, and IDLE when images or albums arrive or the user goes back.
 */
package de.sellato.myposterapp.core.imageselection

import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imageselection.ImageSelectionState.LoadingState
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionAlbum
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import de.sellato.myposterapp.core.type.domain.Image

/**
 * Appends loaded albums to the known ones and keeps the first album seen for each id. For example,
 * known [a, b] plus loaded [b, c] gives [a, b, c], with the old b kept.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> albumsLoadedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.AlbumsLoaded<I, A>,
): ImageSelectionState<I, A> {
    val albumIds = HashSet<String>()
    val uniqueAlbums = (state.albums + action.albums)
        .filter {
            // HashSet.add returns true only the first time an id is seen, so the filter drops
            // every later duplicate while keeping list order.
            albumIds.add(it.id)
        }

    return state.copy(
        albums = uniqueAlbums,
    )
}

/**
 * Applies a choice made among action.image and its additional images. Ids in that group that are
 * not in selectedImages are deselected, the chosen entries are written with their own quantities,
 * and album counts and the remaining count follow the quantity differences.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> additionalImagesSelectedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.AdditionalImagesSelected,
): ImageSelectionState<I, A> {
    val selectedIds = action.selectedImages.map { it.id }.toSet()
    // The main image is part of the group, so leaving it out of the choice also deselects it.
    val allImageIds = listOf(action.image) + action.image.additionalImages
    val unselectedIds = allImageIds.map { it.id }
        .filter { it !in selectedIds }
        .toSet()

    val clearedAdditionalImages = mutableListOf<ImagePickerImage>()

    action.image.additionalImages.forEach {
        if (selectedIds.contains(it.id)) {
            clearedAdditionalImages += it
        }
    }

    // List minus set drops every unchosen additional image and re-adds the chosen ones at the end.
    // For example, images [x, a1, a2] with a2 chosen become [x, a2].
    val clearedImages = (state.images - action.image.additionalImages.toSet()) + clearedAdditionalImages

    // Group entries are removed first and then rewritten from the action, so the chosen quantities
    // replace the old ones.
    val clearedSelectedImages = (state.selectedImages - unselectedIds).toMutableMap()

    action.selectedImages.forEach {
        clearedSelectedImages[it.id] = it
    }

    val updatedAlbumCount = state.albumCount.toMutableMap()

    allImageIds.forEach {
        // For example, an image going from quantity 2 to 0 takes 2 off its album. A zero change is
        // skipped, so untouched albums get no new key.
        val change = (clearedSelectedImages[it.id]?.quantity ?: 0) - (state.selectedImages[it.id]?.quantity ?: 0)
        if (change != 0) {
            updatedAlbumCount[it.albumId] = (updatedAlbumCount[it.albumId] ?: 0) + change
        }
    }

    // The remaining count takes back the old total and subtracts the new one. With remaining 5,
    // old total 3 and new total 4, it becomes 4.
    return state.copy(
        images = clearedImages,
        selectedImages = clearedSelectedImages,
        albumCount = updatedAlbumCount,
        remainingSelectableImageCount = state.remainingSelectableImageCount?.let { remaining ->
            remaining + state.selectedImages.values.sumOf { it.quantity } - clearedSelectedImages.values.sumOf { it.quantity }
        },
    )
}

/**
 * Lowers an image's quantity by one, never below zero. An id that is not in the loaded images
 * leaves the state unchanged.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> decrementButtonClickedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.DecrementButtonClicked<I, A>,
): ImageSelectionState<I, A> {
    val image = state.images.firstOrNull { it.id == action.image.id }
        ?: return state

    val imageQuantity = state.selectedImages[image.id]?.quantity ?: 0

    val newQuantity = (imageQuantity - 1).coerceAtLeast(0)
    // quantityChange is -1, or 0 when the image was not selected. In that case the album key below
    // is still written, possibly as 0.
    val quantityChange = newQuantity - imageQuantity

    val updatedSelectedImages = state.selectedImages.toMutableMap()

    // Reaching zero removes the entry, so the map keeps only positive quantities.
    if (newQuantity > 0) {
        updatedSelectedImages[image.id] = image.toModelImage(quantity = newQuantity)
    } else {
        updatedSelectedImages.remove(image.id)
    }

    val updatedAlbumCount = state.albumCount.toMutableMap()

    updatedAlbumCount[image.albumId] = (updatedAlbumCount[image.albumId] ?: 0) + quantityChange

    return state.copy(
        selectedImages = updatedSelectedImages,
        albumCount = updatedAlbumCount,
        remainingSelectableImageCount = state.remainingSelectableImageCount?.plus(-quantityChange),
    )
}

/**
 * Deselects every id in action.imageIds and gives their quantities back to the album counts and
 * the remaining count.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> deselectAllImagesButtonClickedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.DeselectAllImagesButtonClicked<I, A>,
): ImageSelectionState<I, A> {
    val deselectedImages = action.imageIds.toSet()

    val selectedAlbum = state.selectedAlbum

    // Each removed entry returns its quantity to the remaining count. With 3 removed at
    // quantity 1, 2 becomes 5.
    val updatedSelectedImages = state.selectedImages.filter { deselectedImages.contains(it.value.id).not() }

    // The quantities of the removed entries are taken off the counts of their albums.
    val updatedAlbumCount = state.albumCount.toMutableMap().apply {
        // Entries with a null directoryId change no album count, but their quantities still return
        // to the remaining count.
        state.selectedImages.values
            .filter { deselectedImages.contains(it.id) }
            .forEach { removed ->
                removed.directoryId?.let { albumId -> this[albumId] = (this[albumId] ?: 0) - removed.quantity }
            }
    }

    return state.copy(
        selectedImages = updatedSelectedImages,
        albumCount = updatedAlbumCount,
        remainingSelectableImageCount = state.remainingSelectableImageCount
            ?.let { remaining ->
                remaining + state.selectedImages.values.sumOf { it.quantity } - updatedSelectedImages.values.sumOf { it.quantity }
            },
    )
}

/**
 * Handles a tap on a loaded image. Multi-select adds the image, or keeps it, next to the others.
 * Single-select replaces the whole selection and album counts with this one image.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> imageSelectedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.ImageSelected<I, A>,
    isMultiSelect: Boolean,
): ImageSelectionState<I, A> {
    val image = state.images.firstOrNull { it.id == action.image.id }
        ?: return state

    val imageQuantity = state.selectedImages[image.id]?.quantity ?: 0

    val remainingCount = state.remainingSelectableImageCount

    // With a selection limit in multi-select mode the remaining count decides; otherwise the selection toggles
    val quantity =
        if (isMultiSelect && remainingCount != null) {
            // This branch does not toggle. With a positive budget an image at quantity 3 is set to
            // 1. With a budget of 0, an image at quantity 2 is removed, the remaining count rises
            // to 2 and its album loses 2.
            if (remainingCount <= 0) 0 else 1
        } else {
            if (imageQuantity == 0) 1 else 0
        }

    val updatedSelectedImages: Map<String, Image> = if (quantity > 0) {
        if (isMultiSelect) {
            val result = state.selectedImages.toMutableMap()

            result[image.id] = image.toModelImage(quantity = quantity)

            result
        } else {
            // Single-select keeps only this image; every other entry is dropped.
            mapOf(
                image.id to image.toModelImage(quantity = quantity)
            )
        }
    } else {
        val result = state.selectedImages.toMutableMap()

        result.remove(image.id)

        result
    }

    // The remaining count moves with the total quantity. A single-select tap replacing 3 entries
    // of quantity 1 with 1 gives back 2, as does setting an image from quantity 3 to 1.
    val updatedRemainingCount = state.remainingSelectableImageCount
        ?.let { remaining ->
            remaining + state.selectedImages.values.sumOf { it.quantity } - updatedSelectedImages.values.sumOf { it.quantity }
        }

    val updatedAlbumCount = state.albumCount.toMutableMap()

    if (isMultiSelect) {
        // Adds the difference between the new and old quantity, so a re-tap from 3 to 1 takes 2
        // off the album.
        updatedAlbumCount[image.albumId] = (updatedAlbumCount[image.albumId] ?: 0) + quantity - imageQuantity
    } else {
        // Single-select leaves one album key, set to 0 when the tap deselected the image.
        updatedAlbumCount.clear()

        updatedAlbumCount[image.albumId] = quantity
    }

    return state.copy(
        selectedImages = updatedSelectedImages,
        albumCount = updatedAlbumCount,
        remainingSelectableImageCount = updatedRemainingCount,
    )
}

/**
 * Appends a loaded page. distinctBy keeps the first image with each id, and loading ends.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> imagesLoadedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.ImagesLoaded<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        images = (state.images + action.images).distinctBy { it.id },
        loadingState = LoadingState.IDLE,
    )
}

/**
 * Toggles select-all. With no album it covers all loaded images, otherwise the given album. When
 * everything already counts as selected, the matching entries are removed; otherwise unselected
 * images from action.images are added until the budget runs out.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> imagesSelectedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.ImagesSelected<I, A>,
): ImageSelectionState<I, A> {
    // A null limit stays null through every ?.minus and ?.plus, so no limit stops the loops.
    var remainingQuantity = state.remainingSelectableImageCount
    val newSelectedImages = mutableListOf<ImagePickerImage>()

    val updatedSelectedImages: Map<String, Image>
    val updatedAlbumQuantity: Map<String, Int>

    if (action.album == null) {
        // This checks the loaded images only. When all are selected, the selection and album
        // counts are cleared and the quantities return to the remaining count.
        val allImagesSelected = state.images.all { state.selectedImages.containsKey(it.id) }

        if (allImagesSelected) {
            updatedAlbumQuantity = mapOf()
            updatedSelectedImages = mapOf()
            remainingQuantity = remainingQuantity?.plus(state.selectedImages.values.sumOf { it.quantity })
        } else {
            // Each added image takes one from the budget, and the loop stops once it reaches 0.
            // With remaining 2 and images [a (selected), b, c, d], b and c are added and d is not.
            for (image in action.images) {
                if (!state.selectedImages.containsKey(image.id)) {
                    newSelectedImages.add(image)
                    remainingQuantity = remainingQuantity?.minus(1)
                }

                if (remainingQuantity != null && remainingQuantity <= 0) {
                    break
                }
            }

            // Each added image counts for its own album.
            updatedAlbumQuantity = state.albumCount.toMutableMap().apply {
                for (image in newSelectedImages) {
                    this[image.albumId] = (this[image.albumId] ?: 0) + 1
                }
            }

            updatedSelectedImages = state.selectedImages
                .toMutableMap()
                .apply {
                    for (image in newSelectedImages) {
                        this[image.id] = image.toModelImage()
                    }
                }
                .toMap()
        }
    } else {
        // Starts from the album's current count and adds one for each newly added image.
        var quantity = state.albumCount[action.album.id] ?: 0

        // The album counts as fully selected unless fewer images than numImages are selected,
        // or nothing is selected while numImages is unknown
        val allImagesSelected =
            !((state.albumCount[action.album.id] ?: 0) < (action.album.numImages ?: 0) ||
                    (action.album.numImages == null && (state.albumCount[action.album.id] ?: 0) == 0))
        if (allImagesSelected) {
            // Entries are removed by directoryId. Their quantities return to the remaining count.
            updatedSelectedImages = state.selectedImages.filter { entry ->
                entry.value.directoryId != action.album.id
            }
            remainingQuantity = remainingQuantity?.plus(
                state.selectedImages.values.sumOf { it.quantity } - updatedSelectedImages.values.sumOf { it.quantity }
            )

            // The album's key is kept, but set to 0 below.
            quantity = 0
        } else {
            for (image in action.images) {
                if (!state.selectedImages.containsKey(image.id)) {
                    newSelectedImages.add(image)
                    remainingQuantity = remainingQuantity?.minus(1)
                    quantity += 1
                }

                if (remainingQuantity != null && remainingQuantity <= 0) {
                    break
                }
            }

            updatedSelectedImages = state.selectedImages
                .toMutableMap()
                .apply {
                    for (image in newSelectedImages) {
                        this[image.id] = image.toModelImage()
                    }
                }
                .toMap()
        }

        // Only the action's album key is rewritten; counts of other albums stay as they were.
        updatedAlbumQuantity = state.albumCount
            .toMutableMap()
            .apply {
                this[action.album.id] = quantity
            }
            .toMap()
    }

    return state.copy(
        selectedImages = updatedSelectedImages,
        albumCount = updatedAlbumQuantity,
        remainingSelectableImageCount = remainingQuantity,
    )
}

/**
 * Adds one to an image's quantity. It does nothing when the id is not loaded or the budget is at
 * or below zero. Otherwise its album gains 1 and the budget loses 1.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> incrementButtonClickedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.IncrementButtonClicked<I, A>,
): ImageSelectionState<I, A> {
    val image = state.images.firstOrNull { it.id == action.image.id }
        ?: return state

    val remainingQuantity = state.remainingSelectableImageCount

    if (remainingQuantity != null && remainingQuantity <= 0) {
        return state
    }

    val imageQuantity = state.selectedImages[image.id]?.quantity ?: 0

    val newQuantity = imageQuantity + 1

    val updatedSelectedImages = state.selectedImages
        .toMutableMap()
        .apply {
            this[image.id] = image.toModelImage(quantity = newQuantity)
        }
        .toMap()

    val updatedAlbumCount = state.albumCount
        .toMutableMap()
        .apply {
            this[image.albumId] = (this[image.albumId] ?: 0) + 1
        }
        .toMap()

    return state.copy(
        selectedImages = updatedSelectedImages,
        albumCount = updatedAlbumCount,
        remainingSelectableImageCount = remainingQuantity?.minus(1),
    )
}

/**
 * Only ends loading; albums are stored by albumsLoadedReducer.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> finishedLoadingAlbumsReducer(
    state: ImageSelectionState<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        loadingState = LoadingState.IDLE,
    )
}

/**
 * Opens an album and clears the loaded images so its pages replace them, then marks loading.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> albumSelectedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.AlbumSelected<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        selectedAlbum = action.album,
        images = listOf(),
        loadingState = LoadingState.LOADING,
    )
}

/**
 * Empties the selection and all album counts and gives the whole total back. Remaining 1 with
 * quantities 2 and 3 becomes 6.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> clearSelectedImagesReducer(
    state: ImageSelectionState<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        selectedImages = mapOf(),
        albumCount = mapOf(),
        remainingSelectableImageCount = state.remainingSelectableImageCount?.plus(state.selectedImages.values.sumOf { it.quantity }),
    )
}

/**
 * action.position indexes state.images; a position out of range leaves the state unchanged.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> imageLongPressedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.ImageLongPressed,
): ImageSelectionState<I, A> {
    val imageToShow = state.images.getOrNull(action.position)
        ?: return state

    return state.copy(
        largeImage = imageToShow,
    )
}

fun <I : ImageSelectionImage, A : ImageSelectionAlbum> imageLongPressReleasedReducer(
    state: ImageSelectionState<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        largeImage = null,
    )
}

/**
 * Only marks loading; the next page is appended by imagesLoadedReducer.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> pageEndReachedReducer(
    state: ImageSelectionState<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        loadingState = LoadingState.LOADING,
    )
}

/**
 * Leaves the album view and clears its images. The selection and album counts stay.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> backPressedReducer(
    state: ImageSelectionState<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        images = listOf(),
        selectedAlbum = null,
        loadingState = LoadingState.IDLE,
    )
}

/**
 * Replaces the budget without checking it against the current selection. A null count turns off
 * the limit checks in these reducers.
 */
fun <I : ImageSelectionImage, A : ImageSelectionAlbum> remainingSelectableImageCountChangedReducer(
    state: ImageSelectionState<I, A>,
    action: ImageSelectionStore.Action.RemainingSelectableImageCountChanged<I, A>,
): ImageSelectionState<I, A> {
    return state.copy(
        remainingSelectableImageCount = action.count
    )
}
