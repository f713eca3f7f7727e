/*
 * Renders each overview state into the fragment. It switches between the empty and content views,
 * maps shared albums into adapter album items, and drives the pull-to-refresh spinner. The old
 * state is ignored, so every call redraws from the full new state.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import androidx.core.view.isVisible
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer

class SharedAlbumsOverviewStateConsumer(
    private val fragment: SharedAlbumsOverviewFragment,
    private val imageSelectionAdapter: ImageSelectionAdapter<ImagePickerImage, ImagePickerAlbum>,
) : StateConsumer<SharedAlbumsOverviewState>() {
    override fun consume(
        state: SharedAlbumsOverviewState,
        oldState: SharedAlbumsOverviewState?,
    ) {
        val albums = state.albums

        // Exactly one of the two views is visible, and an empty list shows the empty state even
        // while loading.
        fragment.binding.emptyState.root.isVisible = albums.isEmpty()
        fragment.binding.notEmptyGroup.isVisible = albums.isNotEmpty()

        // Album ids become the string form of idInt. A cover url "u" becomes "u_400.jpg", and a
        // missing cover or url stays null.
        imageSelectionAdapter.submitList(
            albums.map { album ->
                ImageSelectionAdapter.Item.Album(
                    ImagePickerAlbum(
                        album.idInt.toString(),
                        album.name,
                        album.coverImage?.url?.plus("_400.jpg"),
                        album.imageCount,
                        null,
                        ImageProviderType.SHARED_ALBUM,
                    ),
                    0
                )
            }
        )

        // The spinner shows only in LOADING, and both INITIAL and SUCCESS hide it.
        fragment.binding.swipeRefreshLayout.isRefreshing =
            state.loadingState == SharedAlbumsOverviewState.Loading.LOADING
    }
}
