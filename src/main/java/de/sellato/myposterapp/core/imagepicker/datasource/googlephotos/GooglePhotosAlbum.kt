/*
 * Gson model of one Google Photos album. mediaItemsCount maps to imageCount, and the private cover
 * base URL is exposed only as a 300-pixel-wide thumbnailUrl.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import com.google.gson.annotations.SerializedName

class GooglePhotosAlbum {
    @SerializedName("id")
    val id: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("mediaItemsCount")
    val imageCount: Int? = null

    @SerializedName("coverPhotoBaseUrl")
    private val coverImageBaseUrl: String? = null

    val thumbnailUrl: String?
        get() = createGooglePhotosImageUrl(coverImageBaseUrl, 300)
}
