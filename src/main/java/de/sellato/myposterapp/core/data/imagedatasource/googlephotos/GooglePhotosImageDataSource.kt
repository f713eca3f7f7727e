/*
 * Lists Google Photos albums and images for the picker by calling GooglePhotosApi through
 * GooglePhotosServiceImpl and mapping its responses into picker models. Construction loads the
 * photos access token on the IO dispatcher, then runs the callback stored by onReady; requests
 * made before that send an empty bearer token. getAlbums puts a synthetic all-images album first,
 * and getImages turns that album's id back into a search with no album.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.KeyedImageDataSource
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("MagicNumber")
class GooglePhotosImageDataSource(
    override val config: ImageDataSourceConfig,
    private val googlePhotosService: GooglePhotosService,
    private val googleLogin: GoogleLogin,
    private val translations: Translations,
    applicationLifecycleScope: CoroutineScope
) : KeyedImageDataSource {
    /**
     * Null until the init coroutine stores the token; onReady checks it, and both request builders
     * send it as the bearer token.
     */
    private var accessToken: String? = null

    /**
     * Only one pending callback is kept; a later onReady call before the token arrives replaces
     * it.
     */
    private var onReadyBlock: (() -> Unit)? = null

    init {
        applicationLifecycleScope.launch {
            accessToken = withContext(Dispatchers.IO) {
                googleLogin.getPhotosAccessToken()
            }

            onReadyBlock?.invoke()
        }
    }

    override fun onReady(onReadyBlock: () -> Unit) {
        // Without a token yet, the callback waits for the init coroutine; otherwise it runs at
        // once on the caller's thread.
        if (accessToken == null) {
            this.onReadyBlock = onReadyBlock
        } else {
            onReadyBlock.invoke()
        }
    }

    override val hasPermission: Boolean
        get() = googleLogin.hasPhotosPermission

    override val type: ImageProviderType
        get() = ImageProviderType.GOOGLE_PHOTOS

    override fun getAlbums(pageToken: String?): Observable<List<ImagePickerAlbum>> {
        // Throws ClassCastException unless the injected service is a GooglePhotosServiceImpl,
        // whose api and apiKey are used here.
        val service = googlePhotosService as GooglePhotosServiceImpl
        val albums = service.api.listAlbums(
            "Bearer " + (accessToken ?: ""),
            service.apiKey,
            config.albumPageSize,
            pageToken
        )

        // One-item search over all media, used only for the cover thumbnail; Retrofit Singles are
        // cold, so on later pages this request is never sent.
        val allImagesRequest = createImagesRequest(
            pageSize = 1,
            albumId = null,
            pageToken = null
        )

        // On the first page the album list is combined with a one-item media search for the "all images" entry
        val responses: Single<List<Any?>> = if (pageToken == null) {
            // concatEager runs both requests at once but emits in list order, giving [albums,
            // media]; either failure fails the page.
            Single.concatEager<Any?>(listOf(albums, allImagesRequest)).toList()
        } else {
            albums.map { listOf<Any?>(it) }
        }

        return responses.map { responses ->
            val albumsResponse = responses.first() as GooglePhotosAlbumsResponse

            // Albums without an image count are dropped, and all albums share the page's next
            // token.
            val userAlbums = albumsResponse.albums
                .orEmpty()
                .mapNotNull { googleAlbum ->
                    ImagePickerAlbum(
                        id = googleAlbum.id,
                        title = googleAlbum.title ?: "",
                        coverImageUrl = googleAlbum.thumbnailUrl,
                        numImages = googleAlbum.imageCount ?: return@mapNotNull null,
                        nextPageId = albumsResponse.nextPageToken,
                        imageProviderType = ImageProviderType.GOOGLE_PHOTOS
                    )
                }

            if (responses.size == 1) {
                userAlbums
            } else {
                val allImagesResponse = responses.last() as GooglePhotosMediaResponse

                val mediaItems = allImagesResponse.mediaItems

                // The all-images entry appears only when the search found an item to use as its
                // cover.
                if (!mediaItems.isNullOrEmpty()) {
                    val header = ImagePickerAlbum(
                        id = "GOOGLE_PHOTOS_ALL_IMAGES_ALBUM_ID",
                        title = translations["configurator.upload.allImages"],
                        coverImageUrl = mediaItems.first().thumbnailUrl,
                        numImages = null,
                        nextPageId = albumsResponse.nextPageToken,
                        imageProviderType = ImageProviderType.GOOGLE_PHOTOS
                    )

                    listOf(header) + userAlbums
                } else {
                    userAlbums
                }
            }
        }.toObservable()
    }

    override fun getImages(
        albumId: String?,
        pageToken: String?
    ): Single<List<ImagePickerImage>> {
        // Maps the synthetic all-images id to a null album id, the same value getAlbums uses for
        // its cover search.
        val idOrAllImages = if (albumId == "GOOGLE_PHOTOS_ALL_IMAGES_ALBUM_ID") {
            null
        } else {
            albumId
        }

        return createImagesRequest(
            pageSize = config.imagePageSize,
            albumId = idOrAllImages,
            pageToken = pageToken
        ).map { response ->
            response
                .mediaItems
                .orEmpty()
                .filter { it.isImage && it.metadata.width > 0 && it.metadata.height > 0 }
                .map { googleImage ->
                    ImagePickerImage(
                        id = googleImage.id,
                        url = googleImage.fullImageUrl,
                        thumbnailUrl = googleImage.thumbnailUrl,
                        albumId = albumId.orEmpty(),
                        timestamp = googleImage.metadata.creationTime,
                        providerType = ImageProviderType.GOOGLE_PHOTOS,
                        mimeType = googleImage.mimeType,
                        nextPageId = response.nextPageToken,
                        size = Size(googleImage.metadata.width, googleImage.metadata.height)
                    )
                }
        }
    }

    // Skips empty result pages by requesting the next page until items are found or no page is left
    private fun createImagesRequest(
        pageSize: Int,
        albumId: String?,
        pageToken: String?
    ): Single<GooglePhotosMediaResponse> {
        val service = googlePhotosService as GooglePhotosServiceImpl
        return service.api.searchMediaItems(
            "Bearer " + (accessToken ?: ""),
            service.apiKey,
            pageSize,
            pageToken,
            GooglePhotosSearchMediaItemsRequest(albumId)
        ).flatMap { response ->
            if (response.mediaItems.isNullOrEmpty() && response.nextPageToken != null) {
                // Example: an empty page with token t2 triggers a request for t2 with the same
                // size and album; a page with items or with no token ends the chain.
                createImagesRequest(
                    pageSize = pageSize,
                    albumId = albumId,
                    pageToken = response.nextPageToken
                )
            } else {
                Single.just(response)
            }
        }
    }
}
