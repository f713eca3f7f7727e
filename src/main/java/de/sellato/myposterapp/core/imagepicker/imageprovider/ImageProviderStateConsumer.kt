/*
 * Turns each image-selection state into rows for the picker's grid. It shows either an album
 * overview or the images of one album, and sets the empty view, overlay progress bar and
 * select-all button around that list. consume compares the current state with the previous one and
 * rebuilds the list only when the fields it depends on have changed. After each rebuild it asks
 * for the next page if the new layout already ends near the bottom. Image rows are built on a
 * background dispatcher inside a job that is cancelled and replaced on each rebuild, so only the
 * latest state's list reaches the adapter.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.ImageSelectionAdapter.Item
import de.sellato.myposterapp.core.imageselection.ImageSelectionState
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.compose.toggleOverlayProgressBar
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.isWithinEndDistance
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.util.submitList
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads views and arguments from the fragment on every call, so consume must only run while the
 * fragment's view binding exists.
 */
class ImageProviderStateConsumer(
    private val fragment: ImageProviderFragment,
    private val eventHandler: ImageProviderEventHandler,
    private val config: ImageDataSourceConfig,
    private val translations: Translations,
    googleLogin: GoogleLoginImpl,
    private val defaultDispatcher: CoroutineDispatcher
) :
    StateConsumer<ImageSelectionState<ImagePickerImage, ImagePickerAlbum>>() {
    /**
     * Keeps the concrete login object passed in, typed as the GoogleLogin interface.
     */
    private val googleLogin: GoogleLogin = googleLogin
    /**
     * Background build of the latest image list, or null before the first one starts. It is
     * cancelled before a new build so an older, slower build cannot submit over a newer one.
     */
    private var imageItemsJob: Job? = null

    /**
     * previous is null on the first call, and every changed check then treats all fields as new.
     * The album branch runs only while no album is open and the mode is not a collage. Every other
     * case goes to the image branch.
     */
    override fun consume(
        current: ImageSelectionState<ImagePickerImage, ImagePickerAlbum>,
        previous: ImageSelectionState<ImagePickerImage, ImagePickerAlbum>?
    ) {
        val selectedAlbum = current.selectedAlbum
        if (fragment.hasAlbums && selectedAlbum == null && fragment.internalFragment.args.mode !is ImagePickerMode.CollageImage) {
            val listView = fragment.binding.recyclerView
            fun getAlbums(providerType: ImageProviderType) =
                current.albums.filter { it.imageProviderType == providerType }

            // Shared albums with no images, or with an unknown count, are dropped, so an empty
            // shared section never shows.
            val sharedAlbums = getAlbums(ImageProviderType.SHARED_ALBUM)
                .filter { (it.numImages ?: 0) > 0 }
            val localAlbums = getAlbums(ImageProviderType.LOCAL)

            val isLoading = current.isLoading
            val albumsChanged = current.albums != previous?.albums
            // True only when an album was open before and has just been closed, which means the
            // user navigated back to the album list.
            val selectedAlbumChanged = selectedAlbum == null && previous?.selectedAlbum != null
            val loadingChanged = previous == null || isLoading != previous.isLoading
            val albumsCountChanges = current.albumCount != previous?.albumCount

            // Stays 0 unless the list is rebuilt below. A rebuild always happens when
            // selectedAlbumChanged is true, which is the only case where the scroll code reads
            // this value.
            var firstAlbumRow = 0
            if (albumsChanged || selectedAlbumChanged || loadingChanged || albumsCountChanges) {
                val items = buildList<Item<ImagePickerImage, ImagePickerAlbum>> {
                    fun getNumberForAlbum(album: ImagePickerAlbum): Int {
                        return current.albumCount[album.id] ?: 0
                    }

                    // Shared albums are left out here because they are grouped into the single
                    // SharedAlbums row below.
                    val albumItems = current.albums.asSequence()
                        .filter { it.imageProviderType != ImageProviderType.SHARED_ALBUM }
                        .map {
                            Item.Album<ImagePickerImage, ImagePickerAlbum>(it, getNumberForAlbum(it))
                        }.toList()

                    // When the shared row is shown, a gallery headline follows it, but only if
                    // local albums exist to sit under it.
                    if (sharedAlbums.isNotEmpty() && fragment.args.providerType == ImageProviderType.LOCAL && !fragment.internalFragment.args.areSharedAlbumsHidden) {
                        sharedAlbums.asSequence()
                            .map {
                                Item.Album<ImagePickerImage, ImagePickerAlbum>(it, getNumberForAlbum(it))
                            }.toList().also {
                                add(
                                    Item.SharedAlbums(
                                        albums = it,
                                        isLoading = current.isLoading
                                    )
                                )
                            }
                        if (localAlbums.isNotEmpty()) {
                            add(
                                Item.SectionHeadline(
                                    translations["configurator.imageUpload.galleryHeadline"]
                                )
                            )
                        }
                    }

                    // False only for Google Photos while the first album load is still running and
                    // nothing has arrived yet. That hides the account row until albums exist.
                    val showLoadingIndicator =
                        !(fragment.args.providerType == ImageProviderType.GOOGLE_PHOTOS && isLoading && current.albums.isEmpty())

                    if (fragment.args.providerType == ImageProviderType.GOOGLE_PHOTOS && showLoadingIndicator) {
                        // The account row needs a display name, and no row is added when the
                        // signed-in account has none.
                        googleLogin.getSignInAccount()?.let { data ->
                            val name = data.displayName
                            if (name != null) {
                                add(Item.Account(email = name, profileImageUrl = data.photoUrl?.toString()))
                            }
                        }
                    }

                    // Counts the rows placed above the first album. For example, a shared row plus
                    // a headline gives 2.
                    firstAlbumRow = size
                    // The trailing loading row is added only when albums are already listed, so a
                    // first load with no albums shows no row. The overlay progress bar below
                    // covers that case.
                    if (current.isLoading && albumItems.isNotEmpty()) {
                        addAll(albumItems + Item.LoadingIndicator())
                    } else {
                        addAll(albumItems)
                    }
                }

                // Decorations are invalidated after the adapter commits the list, so they are
                // recalculated for the new row types and positions.
                fragment.imagePickerGridAdapter.submitList(fragment.viewLifecycleOwner, items) {
                    listView.invalidateItemDecorations()
                }
                // Request the next page once the new list is laid out close to its end
                listView.doOnNextLayout {
                    if (fragment.binding.recyclerView.isWithinEndDistance(config.prefetchDistance)) {
                        eventHandler.nextPageReached()
                    }
                }
            }

            // The empty view shows only once loading has finished with no albums, so it does not
            // flash during a fetch.
            fragment.binding.emptyGroup.isVisible = !isLoading && current.albums.isEmpty()

            // When going back, the list scrolls to the album that was open. Other states keep the
            // current scroll position.
            val albumToScroll = previous?.selectedAlbum
            if (!current.isLoading && selectedAlbumChanged) {
                val albumIndex = current.albums
                    .filter { it.imageProviderType != ImageProviderType.SHARED_ALBUM }
                    .indexOf(albumToScroll)
                // Maps the album's place among non-shared albums to its adapter row. For example,
                // firstAlbumRow 2 and album index 3 give row 5.
                val index = if (albumToScroll == null) 0 else if (albumIndex < 0) albumIndex else firstAlbumRow + albumIndex
                // Posted so the scroll runs after the newly submitted list has been applied.
                listView.postWithLifecycle {
                    fragment.binding.recyclerView.scrollToPosition(index)
                }
            }
        } else {
            val isLoading = current.isLoading
            // Only the images, the selection and the loading flag affect image rows. Other state
            // changes leave the grid as it is.
            val areDifferentImages = previous == null
                    || current.images != previous.images
                    || current.selectedImages != previous.selectedImages
                    || isLoading != previous.isLoading
            val images = current.images
            if (areDifferentImages) {
                imageItemsJob?.cancel()
                // Launched in the view lifecycle scope, so the build is also dropped when the view
                // is destroyed.
                imageItemsJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val items = withContext(defaultDispatcher) {
                        buildList<Item<ImagePickerImage, ImagePickerAlbum>> {
                            // Builds a month-grouped grid when the remote flag is on and a flat
                            // grid otherwise.
                            if (Firebase.remoteConfig.getBoolean("enable_image_picker_grouping")) {
                                // Group images by year and month, newest group first
                                val data =
                                    current.images.groupBy { image ->
                                        val calendar =
                                            Calendar.getInstance().apply { time = image.timestamp }
                                        "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]}"
                                    }.values.sortedByDescending { images -> images.first().timestamp }

                                // Each group starts with a headline dated by its first image. Only
                                // headlines after the first get top padding, so the first group
                                // sits flush at the top.
                                data.mapIndexed { index, imagePickerImages ->
                                    val timestamp = imagePickerImages.first().timestamp
                                    listOf(
                                        Item.DateGroupHeadline<ImagePickerImage, ImagePickerAlbum>(
                                            date = timestamp,
                                            withTopPadding = index > 0
                                        )
                                    ) + imagePickerImages.map {
                                        // Quantity is the image's count in the selection, or 0
                                        // when it is not selected.
                                        Item.Image<ImagePickerImage, ImagePickerAlbum>(
                                            image = it,
                                            quantity = current.selectedImages[it.id]?.quantity
                                                ?: 0
                                        )
                                    }
                                }.flatten().also {
                                    addAll(it)
                                }
                            } else {
                                current.images.asSequence().map {
                                    Item.Image<ImagePickerImage, ImagePickerAlbum>(
                                        image = it,
                                        quantity = current.selectedImages[it.id]?.quantity ?: 0
                                    )
                                }.toList().also {
                                    addAll(it)
                                }
                            }

                            // The loading row is added only below existing rows, for the same
                            // reason as in the album list.
                            if (current.isLoading && this.isNotEmpty()) {
                                add(Item.LoadingIndicator())
                            }
                        }
                    }
                    fragment.imagePickerGridAdapter.submitList(items)
                    fragment.binding.recyclerView.doOnNextLayout {
                        if (fragment.binding.recyclerView.isWithinEndDistance(config.prefetchDistance)) {
                            eventHandler.nextPageReached()
                        }
                    }
                }
                // Set right away from the current state, while the rows themselves arrive later
                // when the background job finishes.
                fragment.binding.emptyGroup.isVisible = !isLoading && images.isEmpty()
            }
        }

        // While a large image is shown, grid layout passes are suppressed.
        fragment.binding.recyclerView.suppressLayout(current.largeImage != null)

        // Toggled only when the loading flag flips. The overlay appears only while loading and the
        // current level (albums, or the open album's images) is still empty.
        if (previous == null || current.isLoading != previous.isLoading) {
            val dataForSelectedAlbumLoading = current.isLoading && (
                    (selectedAlbum == null && current.albums.isEmpty()) ||
                            (selectedAlbum != null && current.images.isEmpty()))
            fragment.binding.root.toggleOverlayProgressBar(dataForSelectedAlbumLoading)
        }

        // With the consistent-buttons flag on, the activity rebuilds its menu and the inline
        // select-all button is left untouched.
        if (Firebase.remoteConfig.getBoolean("enable_consistent_cta_buttons")) {
            fragment.requireActivity().invalidateMenu()
        } else {
            val selectAllButton = fragment.binding.selectAllButton
            val maxNumImages = fragment.args.maxNumImages

            // Select-all is offered while some image is unselected and the selection is below the
            // optional maximum.
            val showSelectAllButton =
                current.images.any { it.id !in current.selectedImages } && (maxNumImages == null || current.numSelectedImages < maxNumImages)
            // Deselect is offered when any selected image belongs to the open album, matching by
            // directory id.
            val showUnselectAllButton = current.selectedImages.values
                .any { it.directoryId == selectedAlbum?.id }

            // Buttons are hidden for single-image pickers, for the album overview of providers
            // with albums, for an empty grid, or when neither action applies.
            val shouldShowButtons = run show@{
                if (maxNumImages != null && maxNumImages <= 1) {
                    return@show false
                }
                if (selectedAlbum == null && fragment.args.providerType.hasAlbums) {
                    return@show false
                }
                if (current.images.isEmpty()) {
                    return@show false
                }
                if (!showSelectAllButton && !showUnselectAllButton) {
                    return@show false
                }
                return@show true
            }
            selectAllButton.isVisible = shouldShowButtons

            // Clears any progress state left by an earlier select-all click, since a new state
            // means that request has been handled.
            toggleSelectAllProgressBar(false)

            // The label and click handler are replaced on every call, so the button always acts on
            // the current state. Select-all is preferred when both actions apply.
            if (shouldShowButtons) {
                if (showSelectAllButton) {
                    selectAllButton.text =
                        translations["configurator.upload.allImagesButton"]
                    selectAllButton.setOnClickListener {
                        toggleSelectAllProgressBar(true)
                        eventHandler.selectAllButtonClicked()
                    }
                } else {
                    selectAllButton.text =
                        translations["configurator.upload.noImagesButton"]
                    selectAllButton.setOnClickListener {
                        eventHandler.deselectAllButtonClicked()
                    }
                }
            }

            // Reserves space at the bottom so the last rows are not covered by the visible button.
            val listViewPaddingBottom =
                if (shouldShowButtons) {
                    fragment.requireContext().getDimen(R.dimen.spacer_button_compensation)
                } else {
                    0
                }

            fragment.binding.recyclerView.updatePadding(bottom = listViewPaddingBottom)
            // Runs after the base bottom padding is set for this state.
            fragment.binding.recyclerView.applyNavBarInsetPadding()
        }
    }

    /**
     * Called with true from the select-all click and with false on every consume. The button text
     * is set again in consume only when the buttons are shown.
     */
    fun toggleSelectAllProgressBar(show: Boolean) {
        fragment.binding.selectAllButton.apply {
            // Keep the button width while its text is hidden behind the progress bar
            updateLayoutParams<ViewGroup.LayoutParams> {
                // A width of 0 or the current measured width is pinned while showing, and
                // WRAP_CONTENT brings back normal sizing on hide.
                width =
                    if (show) fragment.binding.selectAllButton.width else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (show) {
                text = ""
            }
        }
        // The progress bar is shown over the button while its text is empty.
        fragment.binding.selectAllProgressBar.isVisible = show
    }
}
