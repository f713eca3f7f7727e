/*
 * A serializable Google Photos album entry, mapping the JSON item count and cover URL fields onto
 * renamed properties.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import de.sellato.myposterapp.core.imagepicker.datasource.googlephotos.createGooglePhotosImageUrl

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
class GooglePhotosAlbum(
    val id: String,
    val title: String?,
    @SerialName("mediaItemsCount") val imageCount: Int?,
    @SerialName("coverPhotoBaseUrl") val coverImageBaseUrl: String? = null,
) {
    /**
     * Recomputed on each access. It is null when there is no cover base URL, otherwise it is built
     * by createGooglePhotosImageUrl with 300.
     */
    val thumbnailUrl: String?
        get() = coverImageBaseUrl?.let { createGooglePhotosImageUrl(it, 300) }
}
