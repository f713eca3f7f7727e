/*
 * Turns picker UI events for a single image provider into ImagePickerStore actions, and loads that
 * provider's albums and images page by page from its ImageDataSource. Current lists, the selected
 * album and the loading flag are read from store.state. Results arrive as RxJava Single or
 * Observable streams that run on the io scheduler, are observed on the Android main thread and are
 * disposed through AutoDispose tied to lifecycleOwner. Two private flags record whether the last
 * image page and the last album page have been seen, which stops nextPageReached from requesting
 * past the end. created() starts the first load, and the paging and click handlers then work on
 * the lists that those loads put into the store.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Build
import android.provider.MediaStore

import androidx.lifecycle.LifecycleOwner

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.KeyedImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.PositionalImageDataSource
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.extension.postToMain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Most store.state maps read here are keyed by providerType, so each instance reads only its own
 * provider's entries. selectedImages is the exception: it is keyed by image id.
 */
class ImageProviderEventHandler(
    private val providerType: ImageProviderType,
    private val mode: ImagePickerMode,
    private val store: ImagePickerStore,
    private val dataSource: ImageDataSource,
    private val imageStorage: ImageStorage,
    private val tracking: Tracking,
    private val lifecycleOwner: LifecycleOwner
) {
    /**
     * Set once an image page ends, either empty or with a last item lacking nextPageId. It is
     * cleared only when another album is opened, so paging can resume inside the new album.
     */
    private var lastImageReached: Boolean = false
    /**
     * Set when an album load completes without adding albums. Nothing in this class clears it, so
     * album paging stays off for the rest of this instance's life.
     */
    private var lastAlbumReached: Boolean = false

    // Actions
    fun created() {
        // Loading waits for dataSource.onReady. Without permission, only PermissionChanged(false)
        // is dispatched and nothing is requested.
        dataSource.onReady {
            if (dataSource.hasPermission) {
                // Loading is skipped when the store already holds albums or images for this
                // provider, so existing state is reused instead of page one being loaded again.
                if (store.state.albums[providerType] == null && store.state.images[providerType] == null) {
                    val sellatoDir = imageStorage.getSellatoDir()
                    // In collage mode only the LOCAL provider loads anything, and only the
                    // sellato folder. Other providers stay empty.
                    if (mode is ImagePickerMode.CollageImage) {
                        if (providerType == ImageProviderType.LOCAL) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                // Before Android Q, the absolute path of the sellato folder is
                                // passed as the album id.
                                handleImageRequest(getImages(dataSource, sellatoDir.absolutePath))
                            } else {
                                // This is null when no external image lies in a bucket named
                                // "sellato".
                                val bucketId = getSellatoBucketId()
                                // From Q on, the possibly null MediaStore bucket id is passed on
                                // as albumId.
                                val imageRequest: Single<List<ImagePickerImage>> =
                                    getImages(dataSource, bucketId)
                                handleImageRequest(imageRequest)
                            }
                        }
                    } else {
                        val albumRequest: Observable<List<ImagePickerAlbum>>? =
                            getAlbums(dataSource)
                        // getAlbums returns null for a source that is neither positional nor
                        // keyed, and such a provider goes straight to its image list.
                        if (albumRequest == null) {
                            handleImageRequest(getImages(dataSource))
                        } else {
                            handleAlbumRequest(albumRequest)
                        }
                    }
                }
            } else {
                store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, false))
            }
        }
    }


    fun itemClicked(position: Int) {
        val images = store.state.images[providerType]
        // An empty or missing image list means albums are shown, so the position is treated as an
        // album index; otherwise it indexes the image list.
        if (images.isNullOrEmpty()) {
            albumClicked(position)
        } else {
            imageClicked(position)
        }
    }

    fun itemLongPressed(position: Int) {
        val images = store.state.images[providerType]
        // A long press on an album selects every image of that album through albumLongClicked.
        if (images.isNullOrEmpty()) {
            albumLongClicked(position)
        } else {
            store.dispatch(ImagePickerStore.Action.ImageLongPressed(providerType, position))
        }
    }

    fun itemLongPressReleased() {
        val images = store.state.images[providerType]
        // Only an existing but empty image list suppresses the release; a null list still
        // dispatches ImageLongPressReleased.
        if (images != null && images.isEmpty()) return
        store.dispatch(ImagePickerStore.Action.ImageLongPressReleased)
    }

    fun decrementButtonClicked(position: Int) {
        store.dispatch(ImagePickerStore.Action.DecrementButtonClicked(providerType, position))
    }

    fun incrementButtonClicked(position: Int) {
        store.dispatch(ImagePickerStore.Action.IncrementButtonClicked(providerType, position))
    }

    fun nextPageReached() {
        // Scroll-end events are ignored while this provider is loading. A missing loading entry
        // counts as not loading.
        if (store.state.loading[providerType] ?: false) return

        val albums = store.state.albums[providerType]
        val images = store.state.images[providerType]
        val selectedAlbum = store.state.selectedAlbum[providerType]

        // Albums are paged only while no album is open and the provider has albums. Otherwise the
        // open album's image list, or the flat list, is paged.
        if (selectedAlbum == null && hasAlbums) {
            if (albums.isNullOrEmpty()) return
            val lastAlbum = albums.last()
            if (lastAlbum.nextPageId == null || lastAlbumReached) return
            // Positional sources continue at the current count, and keyed sources continue at the
            // last album's nextPageId. For example, with 40 albums loaded the next request uses
            // offset 40.
            val albumRequest: Observable<List<ImagePickerAlbum>>? =
                getAlbums(dataSource, offset = albums.size, nextPageId = lastAlbum.nextPageId)
            // This null check comes before PageEndReached, so no page-end action is dispatched
            // when no request can be made.
            if (albumRequest == null) return
            store.dispatch(ImagePickerStore.Action.PageEndReached(providerType))
            handleAlbumRequest(albumRequest)
        } else {
            if (images.isNullOrEmpty()) return
            val lastImage = images.last()
            if (lastImage.nextPageId == null || lastImageReached) return
            store.dispatch(ImagePickerStore.Action.PageEndReached(providerType))
            // Images follow the same pairing: offset images.size for positional sources and the
            // last image's nextPageId for keyed ones, scoped to the selected album id or to null.
            val request =
                getImages(dataSource, selectedAlbum?.id, images.size, images.last().nextPageId)
            handleImageRequest(request)
        }
    }

    fun selectAllButtonClicked() {
        if (providerType.hasAlbums) {
            // For album providers, "select all" needs an open album and does nothing without one.
            val album = store.state.selectedAlbum[providerType] ?: return
            selectAllImages(album)
        } else {
            selectAllImages()
        }
    }

    fun deselectAllButtonClicked() {
        if (providerType.hasAlbums) {
            val album = store.state.selectedAlbum[providerType] ?: return
            // Every page of the album is fetched, so ids of images not yet scrolled into view are
            // deselected too.
            val allImages = getAllAlbumImages(album)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            allImages.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe { images, error ->
                if (error == null) {
                    store.dispatch(
                        ImagePickerStore.Action.DeselectAllImagesButtonClicked(
                            providerType,
                            images.map { it.id })
                    )
                } else if (SellatoApp.isInternetReachable()) {
                    store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, false))
                    Timber.e(error)
                }
            }
        } else {
            // Without albums, the ids come from every entry of selectedImages, which is keyed by
            // image id and is not filtered by provider here.
            store.dispatch(
                ImagePickerStore.Action.DeselectAllImagesButtonClicked(
                    providerType,
                    store.state.selectedImages.values.map { it.id })
            )
        }
    }

    // Internal Functions
    private fun albumClicked(position: Int) {
        val albums = store.state.albums[providerType] ?: return
        val clickedAlbum = albums.getOrNull(position) ?: return
        // A new album starts a fresh image listing, so the end flag left over from the previous
        // album must not block its paging.
        lastImageReached = false
        store.dispatch(ImagePickerStore.Action.AlbumSelected(providerType, clickedAlbum))
        handleImageRequest(getImages(dataSource, clickedAlbum.id))
    }

    private fun imageClicked(position: Int) {
        val image = store.state.images[providerType]?.getOrNull(position)
        image?.let {
            val selectedImage = store.state.selectedImages[it.id]
            // The tracking event fires only when the image is not yet selected, meaning it has no
            // entry or a quantity of 0.
            if ((selectedImage?.quantity ?: 0) == 0) {
                tracking.getTools().event(
                    when (providerType) {
                        ImageProviderType.LOCAL -> "photoLibrary_device"
                        ImageProviderType.FACEBOOK -> "photoLibrary_facebook"
                        ImageProviderType.GOOGLE_PHOTOS -> "photoLibrary_google"
                        ImageProviderType.INSTAGRAM -> "photoLibrary_instagram"
                        // SELLATO has no tracking name, and reaching this branch calls
                        // throwUnsupportedImageProviderTypeException.
                        ImageProviderType.SELLATO -> throwUnsupportedImageProviderTypeException(
                            ImageProviderType.SELLATO
                        )
                    }
                )
            }
        }
        // This is dispatched even when the position has no image, in which case nothing is
        // tracked.
        store.dispatch(ImagePickerStore.Action.ImageSelected(providerType, position))
    }

    private fun albumLongClicked(position: Int) {
        val album = store.state.albums[providerType]?.getOrNull(position) ?: return
        selectAllImages(album)
    }


    /**
     * A null album fetches the flat image list through getImages with albumId null, and
     * ImagesSelected then carries the null album.
     */
    private fun selectAllImages(album: ImagePickerAlbum? = null) {
        val allImages = getAllAlbumImages(album)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        allImages.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe { images, error ->
            if (error == null) {
                store.dispatch(
                    ImagePickerStore.Action.ImagesSelected(
                        providerType,
                        album,
                        images
                    )
                )
            } else if (SellatoApp.isInternetReachable()) {
                store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, false))
                Timber.e(error)
            }
        }
    }

    private fun getAllAlbumImages(
        album: ImagePickerAlbum?
    ): Single<List<ImagePickerImage>> {
        // The creation block runs on the io scheduler set by the caller's subscribeOn. It then
        // starts the recursion through postToMain with an empty result list.
        return Single.create<List<ImagePickerImage>> { emitter ->
            SellatoApp.instance.postToMain {
                getAllAlbumImagesRecursive(album, emitter, mutableListOf())
            }
        }
    }

    // Loads page after page until the last page is reached, then emits everything collected
    private fun getAllAlbumImagesRecursive(
        album: ImagePickerAlbum?,
        emitter: SingleEmitter<List<ImagePickerImage>>,
        results: MutableList<ImagePickerImage>
    ) {
        // The offset is the number of images collected so far, and the page key is the last
        // collected image's nextPageId. For example, pages of 50 give offsets 0, 50 and 100 until
        // a page ends the listing.
        val request = getImages(dataSource, album?.id, results.size, results.lastOrNull()?.nextPageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        request.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe { pageImages, error ->
            if (error == null) {
                results.addAll(pageImages)
                // An empty page, or a last image without nextPageId, ends the walk and emits the
                // whole accumulated list. Otherwise the next page is requested, appending to the
                // same results list.
                if (pageImages.isEmpty() || pageImages.last().nextPageId == null) {
                    emitter.onSuccess(results)
                } else {
                    getAllAlbumImagesRecursive(album, emitter, results)
                }
            } else if (SellatoApp.isInternetReachable()) {
                store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, false))
                emitter.onError(error)
            }
        }
    }

    private fun handleImageRequest(request: Single<List<ImagePickerImage>>) {
        request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe(BiConsumer { images, error ->
                if (error == null && (store.state.selectedAlbum[providerType] != null || !hasAlbums)) {
                    // An empty page, or no nextPageId on the last image, marks the end, and
                    // nextPageReached then stops requesting.
                    if (images.isEmpty() || images.last().nextPageId == null) {
                        lastImageReached = true
                    }
                    store.dispatch(ImagePickerStore.Action.ImagesLoaded(providerType, images))
                } else if (error != null && SellatoApp.isInternetReachable()) {
                    store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, false))
                    error?.let { Timber.e(it) }
                }
            })
    }

    private fun handleAlbumRequest(request: Observable<List<ImagePickerAlbum>>) {
        // This is the album count before the request. It is compared on completion to tell whether
        // the request added anything.
        val initialNumAlbums = store.state.albums[providerType]?.size ?: 0

        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe({ albums ->
                store.dispatch(ImagePickerStore.Action.AlbumsLoaded(providerType, albums))
            }, { throwable ->
                if (SellatoApp.isInternetReachable()) {
                    store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, false))
                }
            }, {
                // For example, 20 albums before and still 20 after completion means the source
                // returned no more, so lastAlbumReached is set.
                if ((store.state.albums[providerType]?.size ?: 0) == initialNumAlbums) {
                    lastAlbumReached = true
                }
                store.dispatch(ImagePickerStore.Action.FinishedLoadingAlbums(providerType))
            })
    }

    @Suppress("SameParameterValue")
    private fun getAlbums(
        dataSource: ImageDataSource,
        offset: Int? = 0,
        nextPageId: String? = null
    ): Observable<List<ImagePickerAlbum>>? {
        // Positional sources page by offset and keyed sources by nextPageId, and each receives
        // only the parameter it uses.
        return when (dataSource) {
            is PositionalImageDataSource -> dataSource.getAlbums(offset)
            is KeyedImageDataSource -> dataSource.getAlbums(nextPageId)
            else -> null
        }
    }

    private fun getImages(
        dataSource: ImageDataSource,
        albumId: String? = null,
        offset: Int? = 0,
        nextPageId: String? = null
    ): Single<List<ImagePickerImage>> {
        // Any source that is not positional is cast to KeyedImageDataSource, so a source of
        // neither kind fails here with ClassCastException.
        return when (dataSource) {
            is PositionalImageDataSource -> dataSource.getImages(albumId, offset)
            else -> (dataSource as KeyedImageDataSource).getImages(albumId, nextPageId)
        }
    }

    private fun getSellatoBucketId(): String? {
        var sellaToBucketId: String? = null
        // Only bucket id and display name are projected, and no selection is given, so every
        // external image row is returned.
        val PROJECTION = arrayOf(MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
        val cursor = SellatoApp.instance.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            PROJECTION, null, null, null
        )
        cursor?.use {
            if (it.moveToFirst()) {
                do {
                    // The BUCKET_ID column index is looked up again on each row, but its value is
                    // read only for rows whose name matches.
                    val bucketId = it.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)
                    val bucketName = it.getString(
                        it.getColumnIndex(
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                        )
                    )
                    // Every image row is scanned. The last row whose bucket name is "sellato"
                    // supplies the id.
                    if (bucketName == "sellato") {
                        sellaToBucketId = it.getString(bucketId)
                    }
                } while (it.moveToNext())
            }
        }
        // This is null when the query returns no cursor, no rows, or no row in a bucket named
        // "sellato".
        return sellaToBucketId
    }

    /**
     * This is evaluated on every access from providerType and mode. The select and deselect
     * handlers use providerType.hasAlbums instead, which does not take the mode.
     */
    private val hasAlbums: Boolean get() = hasAlbums(providerType, mode)
}
