/*
 * Runs the paging and select-all logic for one image provider screen and turns data-source results
 * into actions on the selection store. Album and image requests run on the IO scheduler and end as
 * AlbumsLoaded or ImagesLoaded. The lastAlbumReached and lastImageReached flags stop
 * nextPageReached from requesting further pages; they are set when a request adds nothing or when
 * the last item has no nextPageId. Select-all loads pages in a coroutine on ioDispatcher until it
 * holds more images than can still be selected. Every failure goes through
 * handleImageDataSourceError, which dispatches either a loading error or a permission change.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.KeyedImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.PositionalImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.local.LocalImageDataSource
import de.sellato.myposterapp.core.data.imagedatasource.sharedalbums.SharedAlbumsImageDataSource
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.imagepicker.ImagePickerFragment
import de.sellato.myposterapp.core.imagepicker.ImagePickerImageSelectionStore
import de.sellato.myposterapp.core.imagepicker.ImagePickerStore
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import timber.log.Timber

class ImageProviderEventHandler(
    val args: ImageProviderArgs,
    val mode: ImagePickerMode,
    val imagePickerStore: ImagePickerStore,
    val store: ImagePickerImageSelectionStore,
    val dataSource: ImageDataSource,
    val sharedAlbumsImageDataSource: SharedAlbumsImageDataSource,
    val imageStorage: ImageStorage,
    val tracking: Tracking,
    val imagePickerFragment: ImagePickerFragment,
    val context: Context,
    val netUtils: NetUtils,
    googleLogin: GoogleLoginImpl,
    val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Keeps the injected GoogleLoginImpl but exposes it only as the GoogleLogin type.
     */
    val googleLogin: GoogleLogin = googleLogin
    /**
     * Set when an album request completes without adding any album. After that, nextPageReached
     * requests no more album pages, and nothing in this class resets the flag.
     */
    var lastAlbumReached = false
    /**
     * Set when a loaded image page is empty or its last image has no nextPageId. After that,
     * nextPageReached requests no more image pages.
     */
    var lastImageReached = false
    private suspend fun getAllAlbumImages(album: ImagePickerAlbum?): List<ImagePickerImage> {
        // A null remaining count is treated as 1, so loading stops once two images have been
        // collected.
        val selectableAmount = store.currentState.remainingSelectableImageCount ?: 1
        val images = findAllAlbumImages(album, selectableAmount)
        // Pages may overlap, so duplicates are removed by id and the first occurrence is kept.
        return images.distinctBy { it.id }
    }

    /**
     * Positional sources page by a numeric offset and keyed sources page by offsetId. A source of
     * any other kind fails the cast with a ClassCastException.
     */
    fun getImages(
        source: ImageDataSource,
        album: String? = null,
        offset: Int? = 0,
        offsetId: String? = null
    ) = if (source is PositionalImageDataSource) {
        source.getImages(album, offset)
    } else {
        (source as KeyedImageDataSource).getImages(album, offsetId)
    }

    fun deselectAllButtonClicked() {
        // Album providers clear only the selected album, and nothing is dispatched if no album is
        // selected. Other providers pass the ids of every selected image.
        if (args.providerType.hasAlbums) {
            store.currentState.selectedAlbum
                ?.let { ImageSelectionStore.Action.DeselectAllAlbumImagesButtonClicked<ImagePickerImage, ImagePickerAlbum>(it) }
                ?.let { store.dispatch(it) }
        } else {
            store.dispatch(
                ImageSelectionStore.Action.DeselectAllImagesButtonClicked(
                    ArrayList(store.currentState.selectedImages.values.map { it.id })
                )
            )
        }
    }

    suspend fun findAllAlbumImages(album: ImagePickerAlbum?, selectable: Int): List<ImagePickerImage> {
        val images = mutableListOf<ImagePickerImage>()
        // Albums of type SHARED_ALBUM are read from the shared-albums source and all others from
        // the screen's own source.
        val source = if (album?.imageProviderType == ImageProviderType.SHARED_ALBUM)
            sharedAlbumsImageDataSource else dataSource
        try {
            // A page size of zero or less means the source is not paged, so a single request
            // returns everything.
            if (source.config.imagePageSize <= 0) {
                return withContext(ioDispatcher) { getImages(source, album?.id).await() }
            }
            do {
                // Each page is requested with images.size as the positional offset and the last
                // image's nextPageId as the keyed cursor.
                val imageList = withContext(ioDispatcher) {
                    getImages(source, album?.id, images.size, images.lastOrNull()?.nextPageId).await()
                }
                images.addAll(imageList)
                val lastImageWasReached = imageList.isEmpty() || imageList.last().nextPageId == null
                // The comparison is strict. For example, with selectable 5 and pages of 3, the
                // first page gives 3 (not more than 5), so the loop continues; the second gives 6
                // and the loop stops.
                val allowedImagesWereLoaded = images.size > selectable
            } while (!allowedImagesWereLoaded && !lastImageWasReached)
        } catch (error: Throwable) {
            // The error is reported, and the images loaded before the failure are still returned.
            handleImageDataSourceError(error)
        }
        return images
    }

    @SuppressLint("CheckResult")
    fun handleAlbumRequest(observable: Observable<List<ImagePickerAlbum>>) {
        // Captured before subscribing so that completion can tell whether this request added any
        // album.
        val alreadyLoadedAlbumCount = store.currentState.albums.size
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(imagePickerFragment.viewLifecycleOwner.scope())
            .subscribe(
                { albums -> store.dispatch(ImageSelectionStore.Action.AlbumsLoaded(albums)) },
                { error -> handleImageDataSourceError(error) },
                {
                    if (store.currentState.albums.size == alreadyLoadedAlbumCount) {
                        lastAlbumReached = true
                        // When a local provider ends with no albums at all, the total image count
                        // is only logged. The cast yields null for other source types, so nothing
                        // is logged for them.
                        if (args.providerType == ImageProviderType.LOCAL && store.currentState.albums.isEmpty()) {
                            imagePickerFragment.lifecycleScope.launch {
                                (dataSource as? LocalImageDataSource)?.getTotalImagesCount()?.also { imageCount ->
                                    Timber.i("No albums where found on the device. Total number of images is $imageCount.")
                                }
                            }
                        }
                    }
                }
            )
    }

    fun handleImageDataSourceError(error: Throwable?) {
        val source = dataSource
        // The failure is treated as a load error when the source has permission or the internet is
        // unreachable. Only a missing permission while online is reported as a revoked permission
        // for this provider.
        if (source.hasPermission || !netUtils.isInternetReachable()) {
            store.dispatch(ImageSelectionStore.Action.LoadingError())
        } else {
            imagePickerStore.dispatch(
                ImagePickerStore.Action.PermissionChanged(
                    providerType = args.providerType,
                    granted = false
                )
            )
        }
        // The error is logged in both cases and may be null, as the initial loader passes null.
        Timber.e(error, "Could not load images from data source ${source.type.id}.")
    }

    @SuppressLint("CheckResult")
    fun handleImageRequest(single: Single<List<ImagePickerImage>>) {
        // Without observeOn, the callback and its dispatches run on an IO scheduler thread. The
        // subscription is disposed with store.scope.
        single
            .subscribeOn(Schedulers.io())
            .autoDispose(store.scope)
            .subscribe { images, error ->
                val invalidStateWasReachedInMemoryCollageMode =
                    error == null && store.currentState.selectedAlbum == null && args.providerType.hasAlbums &&
                        mode !is ImagePickerMode.CollageImage
                // Success with no selected album is also dropped for album providers outside
                // collage mode. An error is always reported, that case only while the internet is
                // reachable.
                if (error != null || invalidStateWasReachedInMemoryCollageMode) {
                    if (error != null || netUtils.isInternetReachable()) {
                        handleImageDataSourceError(error)
                    }
                } else {
                    // For example, a page whose last image has a null nextPageId marks the end,
                    // but it is still dispatched below.
                    if (images.isEmpty() || images.last().nextPageId == null) {
                        lastImageReached = true
                    }
                    store.dispatch(ImageSelectionStore.Action.ImagesLoaded(images))
                }
            }
    }

    fun nextPageReached() {
        val isLoading = store.currentState.isLoading
        val albums = store.currentState.albums
        val images = store.currentState.images
        val selectedAlbum = store.currentState.selectedAlbum
        // A request already in flight blocks another page request.
        if (isLoading) return
        val source = dataSource
        // Images are paged when an album is open, in collage mode, or for providers without
        // albums. Otherwise album pages are loaded.
        if (selectedAlbum != null || mode is ImagePickerMode.CollageImage || !args.providerType.hasAlbums) {
            if (images.isEmpty() || images.lastOrNull()?.nextPageId == null || lastImageReached) return
            if (source.config.imagePageSize <= 0) return
            store.dispatch(ImageSelectionStore.Action.PageEndReached())
            // nextPageId is passed both as an Int offset (null if it is not numeric) and as
            // offsetId. getImages uses only the one that matches the source kind.
            handleImageRequest(
                getImages(
                    source,
                    selectedAlbum?.id,
                    images.last().nextPageId?.toIntOrNull(),
                    offsetId = images.last().nextPageId
                )
            )
        } else {
            if (albums.isEmpty() || albums.lastOrNull()?.nextPageId == null || lastAlbumReached) return
            val offset = albums.last().nextPageId?.toIntOrNull()
            val offsetId = albums.last().nextPageId
            // A source that is neither positional nor keyed produces no request and no
            // PageEndReached.
            val single = if (source is PositionalImageDataSource) {
                source.getAlbums(offset)
            } else if (source is KeyedImageDataSource) {
                source.getAlbums(offsetId)
            } else null
            if (single != null) {
                // PageEndReached is dispatched before the request starts.
                store.dispatch(ImageSelectionStore.Action.PageEndReached())
                handleAlbumRequest(single)
            }
        }
    }

    fun selectAllButtonClicked() {
        if (args.providerType.hasAlbums) {
            // For album providers, nothing happens unless an album is selected.
            store.currentState.selectedAlbum?.let { selectAllImages(it) }
        } else selectAllImages(null)
    }

    fun selectAllImages(album: ImagePickerAlbum?) {
        // Runs in the store's viewModelScope. The album, or null for providers without albums, is
        // dispatched together with the loaded images.
        store.viewModelScope.launch {
            val images = getAllAlbumImages(album)
            store.dispatch(ImageSelectionStore.Action.ImagesSelected(album, images))
        }
    }
}
