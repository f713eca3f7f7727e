/*
 * Renders image-picker state for one image provider into the fragment's grid, empty view and
 * select-all button. Each consume call draws either the album list or the image list, then the
 * button, and only afterwards stores the state as lastState. Every render step compares against
 * that previous state so unchanged lists are not resubmitted. After each list submission, a
 * one-shot layout listener asks the event handler for the next page when the grid ends near the
 * viewport. Button clicks go back to the event handler, and the next state it produces arrives
 * through consume.
 */
package de.sellato.myposterapp.core.imagepicker

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.isWithinEndDistance
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

internal class ImageProviderStateConsumer(
    private val fragment: ImageProviderFragment,
    private val eventHandler: ImageProviderEventHandler,
    private val config: ImageDataSourceConfig,
    private val translations: Translations
) : StateConsumer<ImagePickerState>() {
    /**
     * Read on each access from the fragment's arguments, so every state map is indexed by the
     * current provider.
     */
    private val providerType: ImageProviderType
        get() = fragment.args.providerType

    override fun consume(state: ImagePickerState) {
        renderImageGrid(state)
        renderSelectAllButton(state)
        // Must run after both render steps, because they read lastState as the previous state to
        // detect changes.
        lastState = state
    }

    private fun renderImageGrid(state: ImagePickerState) {
        val selectedAlbum = state.selectedAlbum[providerType]
        val recyclerView = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        // Albums are listed only when the provider has albums, none is selected and the mode is
        // not collage, so collage mode always lists images directly.
        if (fragment.hasAlbums &&
            selectedAlbum == null &&
            fragment.internalFragment.args.mode !is ImagePickerMode.CollageImage
        ) {
            renderAlbums(state, recyclerView)
        } else {
            // We're either showing a specific album's images...
            // ...or we're showing all of this provider's images.
            renderImages(state)
        }
        // Freezing layout while a large image is open keeps the grid from relayouting under it. It
        // unfreezes once largeImage is null again.
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).isLayoutFrozen =
            state.largeImage != null
    }

    /**
     * Registers a listener that runs on the grid's next layout, after the submitted list has been
     * laid out, and only then checks the scroll distance.
     */
    private fun updatePaging() {
        val recyclerView = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself first makes the listener one-shot; without this, every later
                // layout would send another page request.
                view.removeOnLayoutChangeListener(this)
                val recyclerView = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
                // Requests the next page when the grid is within config.prefetchDistance of its
                // end.
                if (recyclerView.isWithinEndDistance(config.prefetchDistance)) {
                    eventHandler.nextPageReached()
                }
            }
        })
    }

    private fun renderAlbums(
        state: ImagePickerState,
        recyclerView: androidx.recyclerview.widget.RecyclerView
    ) {
        val albums = state.albums[providerType]
        val isLoading = state.loading[providerType] ?: false
        // On the first call lastState is null, so the loading comparison below is true and the
        // list is always submitted.
        val albumsChanged = albums != lastState?.albums?.get(providerType)
        // True right after the user leaves an album, so the album list is redrawn even if its
        // contents are unchanged.
        val selectedAlbumWasRemoved =
            state.selectedAlbum[providerType] == null && lastState?.selectedAlbum?.get(providerType) != null
        val numAlbumsChanged = state.albumCount != lastState?.albumCount
        val loadingStateChanged = isLoading != lastState?.loading?.get(providerType)
        if (albumsChanged || selectedAlbumWasRemoved || loadingStateChanged || numAlbumsChanged) {
            val items =
                (albums
                    ?.map {
                        ImagePickerGridAdapter.Item.Album(
                            album = it,
                            count = state.albumCount[it.id] ?: 0
                        )
                    } ?: emptyList())
                    .let {
                        // A trailing loading item shows that more albums are being fetched; for
                        // example, 3 albums while loading give 4 items.
                        if (isLoading) {
                            it + ImagePickerGridAdapter.Item.LoadingIndicator
                        } else {
                            it
                        }
                    }
            fragment.imagePickerGridAdapter.submitList(items)
            updatePaging()
        }

        // The empty view shows only once loading has finished and there are no albums.
        fragment.requireView().findViewById<Group>(R.id.emptyGroup).isVisible =
            !isLoading && (albums == null || albums.isEmpty())

        // Uses the previous state's selection so that, when returning from an album, the list
        // scrolls back to that album once loading is done.
        val selectedAlbum = lastState?.selectedAlbum?.get(providerType)
        if (selectedAlbum != null && state.loading[providerType] != true) {
            val scrollTarget =
                if (selectedAlbum != null) (albums?.indexOf(selectedAlbum) ?: 0) else 0
            recyclerView.post { recyclerView.scrollToPosition(scrollTarget) }
        }
    }

    private fun renderImages(state: ImagePickerState) {
        val images = state.images[providerType]
        val isLoading = state.loading[providerType] ?: false
        // Skips everything when images, selection and loading are all unchanged, so an unrelated
        // state change neither resubmits the list nor adds another paging listener.
        if ((images == lastState?.images?.get(providerType) &&
                state.selectedImages == lastState?.selectedImages) &&
            (isLoading == lastState?.loading?.get(providerType))
        ) {
            return
        }

        val items =
            (images
                ?.map {
                    // An image absent from selectedImages gets quantity 0.
                    ImagePickerGridAdapter.Item.Image(
                        image = it,
                        quantity = state.selectedImages[it.id]?.quantity ?: 0
                    )
                } ?: emptyList())
                .let {
                    if (isLoading) {
                        it + ImagePickerGridAdapter.Item.LoadingIndicator
                    } else {
                        it
                    }
                }
        fragment.imagePickerGridAdapter.submitList(items)
        updatePaging()

        // Hidden while loading or when images exist; shown for a null or empty list once loading
        // ends.
        fragment.requireView().findViewById<Group>(R.id.emptyGroup).isGone =
            isLoading || (images != null && images.isNotEmpty())
    }

    private fun renderSelectAllButton(state: ImagePickerState) {
        val selectAllButton = fragment.requireView().findViewById<MaterialButton>(R.id.selectAllButton)
        val selectedAlbum = state.selectedAlbum[providerType]
        // Shown only when more than one image may be picked, the grid is listing images rather
        // than albums, and that list is not empty.
        val showSelectAllButton =
            fragment.args.maxNumImages > 1 &&
                (selectedAlbum != null || !providerType.hasAlbums) &&
                !state.images[providerType].isNullOrEmpty()
        selectAllButton.isVisible = showSelectAllButton
        // Hides any spinner left from an earlier click on each new state; the branches below
        // restore the label.
        toggleSelectAllProgressBar(false)
        if (showSelectAllButton) {
            // Offer "select all" while some image is still unselected and the limit isn't reached
            val selectAll =
                state.images[providerType].orEmpty().let { images ->
                    images.isEmpty() || images.any { !state.selectedImages.containsKey(it.id) }
                } &&
                    (state.numSelectedImages < fragment.args.maxNumImages)
            // Example with maxNumImages 10: with 5 images and 3 selected, the button offers select
            // all; with all 5 selected, or 10 already selected overall, it offers deselect all.
            if (selectAll) {
                selectAllButton.text = translations["configurator.upload.allImagesButton"]
                selectAllButton.setOnClickListener {
                    toggleSelectAllProgressBar(true)
                    eventHandler.selectAllButtonClicked()
                }
            } else {
                selectAllButton.text = translations["configurator.upload.noImagesButton"]
                selectAllButton.setOnClickListener {
                    toggleSelectAllProgressBar(true)
                    eventHandler.deselectAllButtonClicked()
                }
            }
        }
    }

    private fun toggleSelectAllProgressBar(toggle: Boolean) {
        val selectAllButton = fragment.requireView().findViewById<MaterialButton>(R.id.selectAllButton)
        val layoutParams = selectAllButton.layoutParams
        // Pinning the current width while the label is cleared keeps the button from collapsing
        // around the spinner; WRAP_CONTENT lets it resize to the restored label.
        layoutParams.width = if (toggle) selectAllButton.width else ViewGroup.LayoutParams.WRAP_CONTENT
        selectAllButton.layoutParams = layoutParams
        if (toggle) {
            selectAllButton.text = ""
        }

        val progressBar = fragment.requireView().findViewById<ProgressBar>(R.id.selectAllProgressBar)
        progressBar.isVisible = toggle
    }
}
