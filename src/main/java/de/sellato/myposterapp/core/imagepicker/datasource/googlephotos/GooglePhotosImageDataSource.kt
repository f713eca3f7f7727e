/*
 * Supplies Google Photos albums and images to the image picker, mapping API models into
 * ImagePickerAlbum and ImagePickerImage. Construction starts a coroutine that fetches the access
 * token on the IO dispatcher, stores it, and then runs any block registered through onReady.
 * getAlbums and getImages read the token when they are called, so they belong after onReady fires.
 * The first album page also gets an all-images album built from a one-item library search. Image
 * requests recurse past empty pages.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.datasource.KeyedImageDataSource
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GooglePhotosImageDataSource(
    override val config: ImageDataSourceConfig,
    private val googlePhotosService: GooglePhotosService,
    private val googleLogin: GoogleLogin,
    private val translations: Translations
) : KeyedImageDataSource {

    override val type = ImageProviderType.GOOGLE_PHOTOS
    override val hasPermission: Boolean
        get() = googleLogin.hasPhotosPermission

    /**
     * Stays null until the init coroutine stores the fetched token, and onReady uses that null to
     * decide whether to defer.
     */
    private var accessToken: String? = null
    /**
     * Only one pending block is kept, so a second onReady call made before the token arrives
     * replaces the first.
     */
    private var onReadyBlock: (() -> Unit)? = null

    init {
        // Runs on Main, so the token assignment and the callback happen on the main thread.
        // withContext moves only the fetch to IO.
        GlobalScope.launch(Dispatchers.Main) {
            accessToken = withContext(Dispatchers.IO) { googleLogin.getPhotosAccessToken() }
            onReadyBlock?.invoke()
        }
    }

    private val token: String
        get() = accessToken ?: ""

    override fun onReady(block: () -> Unit) {
        if (accessToken == null) {
            onReadyBlock = block
        } else {
            block()
        }
    }

    override fun getAlbums(pageToken: String?): Observable<List<ImagePickerAlbum>> {
        // Searches the whole library (null album) with page size 1, only to find a thumbnail for
        // the all-images album.
        val allImagesAlbumRequest = createImagesRequest(null, null, 1)
        val albumRequest = googlePhotosService.getAlbums(token, config.albumPageSize, pageToken)
        // Only the first page (null token) adds the search. concatEager subscribes to both at once
        // but emits in list order, so index 0 is always the albums response and index 1 the media
        // response.
        val request: Single<List<Any>> = when (pageToken) {
            null -> Single.concatEager(listOf(albumRequest, allImagesAlbumRequest)).toList()
            else -> albumRequest.map { listOf(it) }
        }

        return request.map {
            val albumsResponse = it.first() as GooglePhotosAlbumsResponse
            // Albums without mediaItemsCount are dropped. Every album carries the page's
            // nextPageToken so the caller can request the next page.
            val albums = albumsResponse.albums.orEmpty().mapNotNull { album: GooglePhotosAlbum ->
                ImagePickerAlbum(
                    album.id,
                    album.title.orEmpty(),
                    album.thumbnailUrl,
                    album.imageCount ?: return@mapNotNull null,
                    albumsResponse.nextPageToken,
                    type
                )
            }
            // A size of 1 means a page after the first, so no all-images entry is added.
            if (it.size == 1) albums
            else {
                val mediaItemsResponse = it.last() as GooglePhotosMediaResponse
                val mediaItems = mediaItemsResponse.mediaItems
                // When the library search found nothing, no all-images album appears. Otherwise it
                // is placed first, with a null image count and the first item's thumbnail.
                if (mediaItems.isNullOrEmpty()) albums
                else {
                    listOf(
                        ImagePickerAlbum(
                            "GOOGLE_PHOTOS_ALL_IMAGES_ALBUM_ID",
                            translations["configurator.upload.allImages"],
                            mediaItems.first().thumbnailUrl,
                            null,
                            albumsResponse.nextPageToken,
                            type
                        )
                    ) + albums
                }
            }
        }.toObservable()
    }

    override fun getImages(albumId: String?, pageToken: String?): Single<List<ImagePickerImage>> {
        return createImagesRequest(
            albumId.takeIf { it != "GOOGLE_PHOTOS_ALL_IMAGES_ALBUM_ID" },
            pageToken,
            config.imagePageSize
        )
            .map {
                // Non-image items are filtered out after paging, so a page can hold fewer than
                // imagePageSize entries, or none at all.
                val mediaItems = it.mediaItems.orEmpty()
                    .filter(GooglePhotosMediaItem::isImage)
                // Each image carries the response's nextPageToken, the requested albumId (empty
                // when null) and its width and height from the media metadata.
                mediaItems.map { mediaItem: GooglePhotosMediaItem ->
                    ImagePickerImage(
                        mediaItem.id,
                        mediaItem.fullImageUrl,
                        mediaItem.thumbnailUrl,
                        albumId.orEmpty(),
                        mediaItem.metadata!!.creationTime,
                        type,
                        it.nextPageToken,
                        Size(mediaItem.metadata.width, mediaItem.metadata.height)
                    )
                }
            }
    }

    // Skips empty pages until one with media items (or the last page) is reached.
    private fun createImagesRequest(
        album: String?,
        pageToken: String?,
        pageSize: Int
    ): Single<GooglePhotosMediaResponse> {
        return googlePhotosService.getPhotos(token, album, pageSize, pageToken)
            .flatMap {
                val mediaItems = it.mediaItems
                // For pages that come back empty, empty, then with 3 items, the chain returns the
                // third page. An empty page without a nextPageToken ends the recursion and is
                // returned as it is.
                when (mediaItems.isNullOrEmpty()) {
                    true -> if (it.nextPageToken == null) Single.just(it)
                    else createImagesRequest(album, it.nextPageToken, pageSize)
                    false -> Single.just(it)
                }
            }
    }
}
