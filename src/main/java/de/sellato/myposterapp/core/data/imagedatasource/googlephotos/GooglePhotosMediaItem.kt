/*
 * Models one decoded media item, deriving its download and thumbnail URLs from baseUrl and marking
 * it usable by MIME type.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import de.sellato.myposterapp.core.imagepicker.datasource.googlephotos.createGooglePhotosImageUrl
import de.sellato.myposterapp.core.common.config.SELLATO_SUPPORTED_MIME_TYPES
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GooglePhotosMediaItem(
    val id: String,
    val baseUrl: String,
    val mimeType: String,
    @SerialName("mediaMetadata") val metadata: GooglePhotosMediaMetadata
) {
    /**
     * Recomputed on each access by appending =d to baseUrl.
     */
    val fullImageUrl: String
        get() = "$baseUrl=d"

    /**
     * Built by the shared URL helper with 300.
     */
    val thumbnailUrl: String
        get() = createGooglePhotosImageUrl(baseUrl, 300)

    /**
     * True only for MIME types in the supported set.
     */
    val isImage: Boolean
        get() = mimeType in SELLATO_SUPPORTED_MIME_TYPES
}
