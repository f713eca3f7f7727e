package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import com.adyen.checkout.adyen3ds2.internal.data.model.Adyen3DS2Serializer

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
class GooglePhotosAlbum(
    val id: String,
    val title: String?,
    @SerialName("mediaItemsCount") val imageCount: Int?,
    @SerialName("coverPhotoBaseUrl") val coverImageBaseUrl: String? = null,
) {
    /**
     * Null when the album has no cover base URL, and worked out again on each read.
     */
    val thumbnailUrl: String?
        get() = coverImageBaseUrl?.let { Adyen3DS2Serializer.createGooglePhotosImageThumbnailUrl(it) }
}
