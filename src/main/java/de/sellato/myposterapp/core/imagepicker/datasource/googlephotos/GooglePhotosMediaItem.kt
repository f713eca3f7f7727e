/*
 * Gson model of one Google Photos media item, plus the helper that builds sized image URLs by
 * appending a width to a base URL. isImage accepts only mime types listed in supportedMimeTypes.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.config.supportedMimeTypes

data class GooglePhotosMediaItem (
    @SerializedName("baseUrl") val baseUrl: String?,
    @SerializedName("mimeType") val mimeType: String,
    @SerializedName("filename") val filename: String,
    @SerializedName("mediaMetadata") val metadata: GooglePhotosMediaMetadata,
    @SerializedName("id") val id: String
) {
    val thumbnailUrl: String
        get() = createGooglePhotosImageUrl(baseUrl, 300)

    /**
     * Requests the item at the full width recorded in its metadata.
     */
    val fullImageUrl: String
        get() = createGooglePhotosImageUrl(baseUrl, metadata!!.width)

    val isImage: Boolean
        get() = supportedMimeTypes.contains(mimeType)
}

/**
 * Appends "=w" and the width, so a base URL X with width 300 yields "X=w300".
 */
fun createGooglePhotosImageUrl(baseUrl: String?, width: Int): String {
    return "$baseUrl=w$width"
}
