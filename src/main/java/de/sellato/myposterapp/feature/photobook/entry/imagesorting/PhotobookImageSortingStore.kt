/*
 * Keeps the image sorting state and reduces user actions into new states. The starting page images
 * come from dataTransferHolder under the key in the fragment arguments, sorted by timestamp.
 * Covers start empty and the limit starts at 0 until DataLoaded reads it from the template in data
 * that matches argsData.templateId, so data must be assigned before DataLoaded is dispatched.
 * Selecting a page image moves it into the covers while there is room. Selecting a cover moves it
 * back to the front of the pages, and MoveImage reorders the pages.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlin.math.max
import timber.log.Timber

class PhotobookImageSortingStore(
        val dataTransferHolder: DataTransferHolder,
        savedStateHandle: SavedStateHandle
) : Store<PhotobookImageSortingState, PhotobookImageSortingStore.Action, Store.Event>(savedStateHandle) {
    sealed class Action : Store.Action {
        object DataLoaded : Action()
        class PageImageSelected(val image: Image) : Action()
        class CoverImageSelected(val image: Image) : Action()
        class MoveImage(val draggedPosition: Int, val targetPosition: Int) : Action()
    }

    val argsData = PhotobookImageSortingFragmentArgs.fromSavedStateHandle(savedStateHandle).data
    /**
     * Read only by the DataLoaded reducer.
     */
    var data: PhotobookData? = null

    /**
     * This is a getter, so every read calls getAndRemoveValue again with the same key.
     */
    override val initialState: PhotobookImageSortingState get() {
        return PhotobookImageSortingState(
                (dataTransferHolder.getAndRemoveValue<List<Image>>(argsData.imagesObjectKey)
                        ?: emptyList()).sortedBy { it.timestamp },
                emptyList(),
                0
        ).apply { if (pageImages.isEmpty()) Timber.w("Photobook image sorting screen: List of images is empty.") }
    }

    override fun reduce(
            state: PhotobookImageSortingState,
            action: Action
    ): PhotobookImageSortingState {
        return when (action) {
            // first throws NoSuchElementException when no template matches, which includes the
            // case where data is null. The limit is the largest slot count, so counts [1, 2] give
            // 2, and an empty list of counts gives 1.
            PhotobookImageSortingStore.Action.DataLoaded ->
                    state.copy(
                            maxCoverImages =
                                    (data?.templateInfos ?: emptyList())
                                            .first { it.id == argsData.templateId }
                                            .coverSlotCounts.maxOrNull()
                                            ?: 1
                    )
            is PhotobookImageSortingStore.Action.PageImageSelected -> {
                // Nothing changes when the covers are full or already hold the image. The minus
                // operator removes only the image's first occurrence.
                if (state.coverImages.size < state.maxCoverImages &&
                    !state.coverImages.contains(action.image)
                ) {
                    state.copy(
                            pageImages = state.pageImages - action.image,
                            coverImages = state.coverImages + action.image
                    )
                } else state
            }
            is PhotobookImageSortingStore.Action.CoverImageSelected -> {
                // Images that are not covers leave the state unchanged.
                if (state.coverImages.contains(action.image)) {
                    state.copy(
                            pageImages = listOf(action.image) + state.pageImages,
                            coverImages = state.coverImages - action.image
                    )
                } else state
            }
            is PhotobookImageSortingStore.Action.MoveImage -> {
                // Adapter positions are offset by one because of the header item
                val newPageImages = state.pageImages.toMutableList().apply {
                    // For example, draggedPosition 3 and targetPosition 1 remove index 2 and
                    // insert it at index 0.
                    val movedItem = removeAt(action.draggedPosition - 1)
                    // max clamps a drop on the header (position 0) to the first page index.
                    add(max(action.targetPosition - 1, 0), movedItem)
                }
                state.copy(pageImages = newPageImages)
            }
        }
    }
}
