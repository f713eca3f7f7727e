/*
 * Supplies Instagram images to the image picker by fetching one page of the account's media and
 * flattening it into ImagePickerImage entries. It needs no setup, so it is ready at once, and it
 * offers no albums. Paging is by cursor: each image records the page's after cursor, the value
 * getImages accepts as after.
 */
package de.sellato.myposterapp.core.data.imagedatasource.instagram

import de.sellato.myposterapp.core.data.imagedatasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.data.imagedatasource.KeyedImageDataSource
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import io.reactivex.Observable
import io.reactivex.Single

class InstagramImageDataSource(
    override val config: ImageDataSourceConfig,
    private val instagramService: InstagramService,
    private val accessToken: String
) : KeyedImageDataSource {
    override val type = ImageProviderType.INSTAGRAM
    /**
     * Always reports permission as granted; no check is made.
     */
    override val hasPermission: Boolean
        get() = true
    /**
     * Invokes the callback synchronously, before returning.
     */
    override fun onReady(callback: () -> Unit) {
        callback()
    }

    /**
     * Returns null rather than an album list; key is not used.
     */
    override fun getAlbums(key: String?): Observable<List<ImagePickerAlbum>>? {
        return null
    }

    override fun getImages(key: String?, after: String?): Single<List<ImagePickerImage>> {
        // The limit counts top-level media, not images. For example, with limit 3, a page holding
        // a photo, a video and an album of four with one video gives 1 + 0 + 3 = 4 images.
        val limit = config.imagePageSize
        return instagramService.graphApi
            .getMedia(
                accessToken,
                "id,media_type,media_url,timestamp,children{id,media_type,media_url,timestamp}",
                limit,
                after
            )
            .map { response ->
                // Media with children (albums) is expanded into one image per child. Videos are
                // left out: their media_url is the video file, not an image.
                response.data.filter { it.type != "VIDEO" }.flatMap { media ->
                    val children = media.children
                    // A null children field yields exactly one image, with the same URL for
                    // preview and full size; cursor is null when paging or cursors is absent.
                    if (children == null) {
                        listOf(
                            ImagePickerImage(
                                id = media.id,
                                previewUrl = media.url,
                                url = media.url,
                                label = "",
                                time = media.timestamp,
                                providerType = ImageProviderType.INSTAGRAM,
                                cursor = response.paging?.cursors?.after
                            )
                        )
                    } else {
                        // Child images keep their own id and timestamp; the parent contributes
                        // only the page cursor.
                        children.data.filter { it.type != "VIDEO" }.map { img ->
                            ImagePickerImage(
                                id = img.id,
                                previewUrl = img.url,
                                url = img.url,
                                label = "",
                                time = img.timestamp,
                                providerType = ImageProviderType.INSTAGRAM,
                                cursor = response.paging?.cursors?.after
                            )
                        }
                    }
                }
            }
    }
}
