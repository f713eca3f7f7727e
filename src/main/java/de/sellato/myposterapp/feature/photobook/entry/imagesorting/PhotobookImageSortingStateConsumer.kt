/*
 * Draws each PhotobookImageSortingState onto the fragment's views: the cover hint text, the cover
 * slot list, the switch between them, and the page list under a header. previousState decides
 * whether that switch is animated and whether the page list scrolls to the top. Both adapters
 * receive lists through submitList with the fragment's viewLifecycleOwner and a callback that runs
 * once the list is applied.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.util.Translations

class PhotobookImageSortingStateConsumer(
        val translations: Translations,
        val imageSortingAdapter: PhotobookImageSortingAdapter,
        val imageSortingCoversAdapter: PhotobookImageSortingCoversAdapter,
        val fragment: PhotobookImageSortingFragment
) : StateConsumer<PhotobookImageSortingState>() {
    @Suppress("LongMethod")
    override fun consume(
            state: PhotobookImageSortingState,
            previousState: PhotobookImageSortingState?
    ) {
        with(fragment) {
            // The "[NUMBER]" placeholder in the translated text becomes the cover slot limit.
            binding.coversInfo.text =
                    translations.get("configurator.upload.autofillCoverText")
                            .replace("[NUMBER]", state.maxCoverImages.toString())
            if (state.coverImages.isNotEmpty()) {
                // Builds one item per slot, and slots past the chosen covers carry null. For
                // example, a limit of 3 with one cover gives (0, image), (1, null), (2, null). A
                // limit of 0 gives no items.
                val coverImageListItems =
                        IntRange(0, state.maxCoverImages - 1).map {
                            PhotobookImageSortingCoversAdapter.Item(
                                    it,
                                    state.coverImages.getOrNull(it)
                            )
                        }
                imageSortingCoversAdapter.submitList(
                        viewLifecycleOwner,
                        coverImageListItems
                ) { binding.coversRecyclerView.invalidateItemDecorations() }
            }
            binding.coversRecyclerView.invalidateItemDecorations()

            // Visibility is set on the first render and whenever the cover list changes between
            // empty and non-empty. It is left alone otherwise.
            if (previousState == null ||
                            state.coverImages.isEmpty() != previousState.coverImages.isEmpty()
            ) {
                // The first render has no earlier layout to animate from.
                if (previousState != null) {
                    val transition =
                            AutoTransition().apply {
                                duration = 250L
                                // Children of the page list are excluded so that its items are not
                                // animated along with the container.
                                excludeChildren(R.id.recyclerView, true)
                            }
                    TransitionManager.beginDelayedTransition(binding.container, transition)
                }
                binding.coversInfo.isVisible = state.coverImages.isEmpty()
                binding.coversRecyclerView.isVisible = state.coverImages.isNotEmpty()
            }

            val previousNumberOfImages =
                    if (previousState == null) 0 else previousState.pageImages.size
            // The header sits at adapter position 0, so the page image at index i is at position
            // i+1. The store's MoveImage relies on this offset.
            val imageListItems =
                    listOf(PhotobookImageSortingAdapter.Item.Header) +
                            state.pageImages.map { PhotobookImageSortingAdapter.Item.Image(it) }
            imageSortingAdapter.submitList(viewLifecycleOwner, imageListItems) {
                // The pending move flag is cleared only after the new list is applied. The list
                // scrolls to the top only when it grew, for example when a cover is returned to
                // the front of the pages.
                itemTouchCallback.hasPendingMoveUpdate = false
                if (state.pageImages.size > previousNumberOfImages) {
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }
}
