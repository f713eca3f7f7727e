/*
 * Serves a user's Instagram media to the image picker as one flat list with no albums. getImages
 * fetches a page through InstagramService with the held token and the configured page size, drops
 * videos, and flattens carousel posts into their non-video children. Each image carries the page's
 * after cursor, which the caller passes back as pageToken to get the next page.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.instagram

import de.sellato.myposterapp.core.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.imagepicker.datasource.ImageDataSourceConfig
import de.sellato.myposterapp.core.imagepicker.datasource.KeyedImageDataSource
import de.sellato.myposterapp.core.imagepicker.datasource.facebook.FacebookPaging
import de.sellato.myposterapp.core.type.domain.ImageProviderType

import io.reactivex.Observable
import io.reactivex.Single

class InstagramImageDataSource(override val config: ImageDataSourceConfig, private val instagramService: InstagramService, private val accessToken: String) : KeyedImageDataSource {
    override val type: ImageProviderType
        get() = ImageProviderType.INSTAGRAM
    override val hasPermission: Boolean
        get() = true

    /**
     * Returns null rather than an empty stream, so callers must treat null as a source without
     * albums.
     */
    override fun getAlbums(denyToken: String?): Observable<List<ImagePickerAlbum>>? {
        return null
    }

    /**
     * albumId is ignored; pageToken goes to the API as the after cursor, and null means the first
     * page.
     */
    override fun getImages(albumId: String?, pageToken: String?): Single<List<ImagePickerImage>> {
        return instagramService.getMedia(accessToken, pageToken, config.imagePageSize)
            .map { mediaResponse ->
                val images = mutableListOf<ImagePickerImage>()

                // Videos are left out: their media_url is the video file, not an image.
                for (media in mediaResponse.data.filter { it.type != "VIDEO" }) {
                    images.addAll(mapToImagePickerImages(media, mediaResponse.paging))
                }

                images
            }
    }

    private fun mapToImagePickerImages(media: InstagramMedia, paging: FacebookPaging?): List<ImagePickerImage> {
        // A post without children gives one image; a carousel of three children, one of them a
        // video, gives two, and all of them share the outer page's cursor.
        return if (media.children == null) listOf(mapToImagePickerImage(media, paging?.cursors?.after)) else media.children.data.filter { it.type != "VIDEO" }.map { childMedia -> mapToImagePickerImage(childMedia, paging?.cursors?.after) }
    }

    private fun mapToImagePickerImage(media: InstagramMedia, after: String?): ImagePickerImage {
        return ImagePickerImage(media.id, media.url, media.url, "", media.timestamp, ImageProviderType.INSTAGRAM, after, null)
    }

    override fun onReady(block: () -> Unit) {
        block()
    }
}
