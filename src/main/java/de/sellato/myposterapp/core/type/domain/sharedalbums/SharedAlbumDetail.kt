/*
 * Holds a shared album in full, with its link, QR code and image list, as parsed from JSON and
 * passed between Android components as a Parcelable. toInfo reduces it to a SharedAlbumInfo
 * summary.
 */
package de.sellato.myposterapp.core.type.domain.sharedalbums

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SharedAlbumDetail(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("sharing_link")
    val sharingLink: String,
    @SerializedName("qr_code")
    val qrCode: String,
    @SerializedName("images")
    val images: List<SharedAlbumImage>
) : Parcelable {
    /**
     * imageCount is the list length. The cover is the image with the latest creationDate, and the
     * first one wins on a tie. An empty list gives a count of 0 and a null cover.
     */
    fun toInfo(): SharedAlbumInfo {
        return SharedAlbumInfo(
            id = id,
            name = name,
            imageCount = images.size,
            coverImage = images.maxByOrNull { it.creationDate }
        )
    }
}
