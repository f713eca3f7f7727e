/*
 * Loads shared albums and their images from the app API for the image picker, mapping each
 * response into picker models tagged as shared-album items, with thumbnails built by appending
 * "_400.jpg" to the full image URL.
 */
package de.sellato.myposterapp.core.data.imagedatasource.sharedalbums

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.PositionalImageDataSource
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import io.reactivex.Observable
import io.reactivex.Single

class SharedAlbumsImageDataSource constructor(
    override val config: ImageDataSourceConfig,
    private val appApiClient: AppApiClient
) : PositionalImageDataSource {
    override val type: ImageProviderType = ImageProviderType.CUSTOMER_ACCOUNT
    override val hasPermission: Boolean = true

    /**
     * page is ignored, so all albums arrive in one emission; an album without a cover image gets a
     * null cover URL.
     */
    override fun getAlbums(page: Int?): Observable<List<ImagePickerAlbum>> =
        appApiClient.getSharedAlbums()
            .map { response ->
                response.requirePayload().map { sharedAlbum ->
                    ImagePickerAlbum(
                        sharedAlbum.idInt.toString(),
                        sharedAlbum.name,
                        sharedAlbum.coverImage?.url?.plus("_400.jpg"),
                        sharedAlbum.imageCount,
                        null,
                        ImageProviderType.SHARED_ALBUM
                    )
                }
            }.toObservable()

    override fun getImages(albumId: String?, page: Int?): Single<List<ImagePickerImage>> {
        // A null album id yields an empty list without any API call.
        if (albumId == null) return Single.just(emptyList())

        // albumId must be numeric, as the ids made by getAlbums are, because toLong throws
        // otherwise; page is ignored, so e.g. "12" fetches all of album 12 and an image URL
        // ".../a" gets thumbnail ".../a_400.jpg".
        return appApiClient.getSharedAlbum(albumId.toLong())
            .map { response ->
                response.requirePayload().images.map { image ->
                    ImagePickerImage(
                        image.id,
                        image.url,
                        image.url + "_400.jpg",
                        albumId.toString(),
                        image.creationDate,
                        ImageProviderType.SHARED_ALBUM,
                        null,
                        null,
                        Size(image.width, image.height)
                    )
                }
            }
    }

    /**
     * No setup is needed, so the callback runs at once, on the caller's thread.
     */
    override fun onReady(callback: () -> Unit) {
        callback()
    }
}
