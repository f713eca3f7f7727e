/*
 * Maps each SharedAlbumsDetailState onto the fragment's views: the toolbar, collapsing behaviour,
 * delete button, refresh spinner, image list, large-image overlay and empty placeholder. The list
 * is rebuilt on every state from the album's images with per-item flags taken from the state's id
 * sets. previousState is only used to decide whether the large-image overlay must be shown or
 * hidden.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.databinding.SharedAlbumsDetailFragmentBinding
import de.sellato.myposterapp.core.imageselection.ImageSelectionUtil
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.image.file.ImagePaths

class SharedAlbumsDetailStateConsumer(private val fragment: SharedAlbumsDetailFragment, private val sharedAlbumsDetailAdapter: SharedAlbumsDetailAdapter) : StateConsumer<SharedAlbumsDetailState>() {
    override fun consume(
        state: SharedAlbumsDetailState,
        previousState: SharedAlbumsDetailState?,
    ) {
        val album = state.album
        fragment.requireToolbar().apply {
            title = album?.name
            // The image count replaces the [NUMBER] placeholder in the translated text; with no
            // album the subtitle becomes null.
            subtitle = album?.let { fragment.translations["sharedAlbum.album.countingImages"].replace("[NUMBER]", it.images.size.toString()) }
        }
        val binding = fragment.binding as SharedAlbumsDetailFragmentBinding
        binding.collapsingToolbarLayout.apply {
            val params = layoutParams as AppBarLayout.LayoutParams
            // The toolbar collapses on scroll only when there are images; with a null album or an
            // empty one it stays pinned.
            params.scrollFlags = if (album?.images?.isNotEmpty() == true) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
            // The flags are changed on the same params object, and assigning it back makes the
            // view lay itself out again with them.
            layoutParams = params
        }

        (fragment.binding as SharedAlbumsDetailFragmentBinding).deleteButton.isEnabled = state.isDeletable()
        binding.swipeRefreshLayout.isRefreshing = state.loading == SharedAlbumsDetailState.Loading.LOADING

        // The list is hidden both for a null album and for an album with zero images.
        binding.recyclerView.isVisible = album?.images.isNullOrEmpty().not()

        sharedAlbumsDetailAdapter.submitList(
            owner = fragment.viewLifecycleOwner,
            list = (album?.images ?: emptyList())
                .sortedByDescending { it.creationDate }
                .map {
                    // An image whose id is in usedSharedAlbumImageIds gets isDeletable false; its
                    // ongoing-deletion flag is looked up in deletionOngoingAlbumIds by the image
                    // id.
                    SharedAlbumsDetailAdapter.Item(
                        image = it,
                        isSelected = it.id == state.selectedImageId,
                        isDeletable = state.usedSharedAlbumImageIds.contains(it.id).not(),
                        isDeletionOngoing = state.deletionOngoingAlbumIds.contains(it.id),
                    )
                },
        ) {
            (fragment.binding as SharedAlbumsDetailFragmentBinding).recyclerView.invalidateItemDecorations()
        }

        val largeImage = state.largeImage
        // Only a change of id triggers work, so repeated states with the same large image do not
        // re-show it; on the first state previousState is null, so a non-null large image is shown
        // and a null one is skipped.
        if (largeImage?.id != previousState?.largeImage?.id) {
            if (largeImage == null) {
                // The container is looked up in the view root and hidden only if it exists.
                fragment.requireViewRoot().findViewById<View>(R.id.largeImageContainer)?.toggle(false)
            } else {
                largeImage.run {
                    ImageSelectionUtil.showLargeImage(
                        fragment.requireViewRoot(),
                        ImagePaths.sellatoBaseVariantImageUrl(url),
                        Size(width, height),
                    )
                }
            }
        }

        // A null album shows neither the empty placeholder nor the list; only a loaded album with
        // zero images shows the placeholder.
        binding.emptyContainer.isVisible = album?.images?.isEmpty() == true
        // Kept in the layout but hidden while there are no images
        binding.createProductButton.isInvisible = album?.images?.isNotEmpty() != true
    }
}
