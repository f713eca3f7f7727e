package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName

data class GooglePhotosMediaItem (
    @SerializedName("baseUrl") val baseUrl: String?,
    @SerializedName("mimeType") val mimeType: String,
    @SerializedName("filename") val filename: String,
    @SerializedName("mediaMetadata") val mediaMetadata: GooglePhotosMediaMetadata,
    @SerializedName("id") val id: String
)

/**
 * Appends the width suffix to the base URL, e.g. "abc" with width 800 gives "abc=w800".
 */
fun createGooglePhotosImageUrl(baseUrl: String, width: Int): String {
    return "$baseUrl=w$width"
}
