/*
 * Adapts the shared-album endpoints of AppApiClient to the image picker's
 * PositionalImageDataSource contract. getAlbums turns the album list into picker albums with
 * thumbnails built from each cover image, and getImages fetches one album by its numeric id and
 * maps its images into picker images tagged with that album id. hasPermission is fixed true and
 * onReady runs its block at once, so there is no setup step before loading.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.sharedalbums

import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.datasource.PositionalImageDataSource
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import io.reactivex.Observable
import io.reactivex.Single

class SharedAlbumsImageDataSource(
    override val config: ImageDataSourceConfig,
    private val appApiClient: AppApiClient,
    store: ImageSelectionStore
) : PositionalImageDataSource {
    override val type = ImageProviderType.CUSTOMER_ACCOUNT

    override fun getAlbums(page: Int?): Observable<List<ImagePickerAlbum>> {
        // The whole album list comes in one response; the page argument is not used, so there is
        // no paging.
        return appApiClient.getSharedAlbums()
            .map { response ->
                response.requirePayload().map {
                    ImagePickerAlbum(
                        it.id.toString(),
                        it.name,
                        it.coverImage?.url?.let { url -> ImagePaths.sellatoImageThumbnail(url) },
                        it.imageCount,
                        null,
                        ImageProviderType.SHARED_ALBUM
                    )
                }
            }
            .toObservable()
    }

    override fun getImages(albumId: String?, page: Int?): Single<List<ImagePickerImage>> {
        val images = mutableListOf<ImagePickerImage>()

        // A null albumId yields an empty list.
        if (albumId != null) {
            // blockingGet runs the request during the getImages call, before the Single is
            // returned, so the calling thread waits; a non-numeric albumId throws
            // NumberFormatException here.
            val album = appApiClient.getSharedAlbum(albumId.toInt()).blockingGet().requirePayload()

            album.images.forEach {
                images.add(
                    ImagePickerImage(
                        it.id,
                        it.url,
                        ImagePaths.sellatoImageThumbnail(it.url),
                        albumId,
                        it.creationDate,
                        ImageProviderType.SHARED_ALBUM,
                        null,
                        Size(it.width, it.height)
                    )
                )
            }
        }

        return Single.just(images)
    }

    override val hasPermission = true

    override fun onReady(block: () -> Unit) {
        block()
    }
}
