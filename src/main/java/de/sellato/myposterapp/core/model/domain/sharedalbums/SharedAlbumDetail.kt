/*
 * Carries a shared album's full detail, read from JSON with snake_case keys for the link and QR
 * code, and passed between Android components as a hand-written Parcelable. toInfo condenses it
 * into a SharedAlbumInfo summary. The parcel writer and CREATOR must keep the same field order.
 */
package de.sellato.myposterapp.core.model.domain.sharedalbums

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedAlbumDetail(
  val id: Long,
  val name: String,
  @SerialName("sharing_link") val sharingLink: String,
  @SerialName("qr_code") val qrCode: String,
  val images: List<SharedAlbumImage>
) : Parcelable {

  /**
   * With no images the cover image is null and imageCount is 0.
   */
  fun toInfo(): SharedAlbumInfo {
    // Newest image by creation date; on ties the first one wins
    val coverImage = images.maxByOrNull { image -> image.creationDate }

    return SharedAlbumInfo(
      idInt = id,
      name = name,
      imageCount = images.size,
      coverImage = coverImage
    )
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(name)
    parcel.writeString(sharingLink)
    parcel.writeString(qrCode)

    // The count goes first so createFromParcel knows how many images to rebuild from the same
    // stream.
    parcel.writeInt(images.size)
    images.forEach { image ->
      image.writeToParcel(parcel, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SharedAlbumDetail> =
      object : Parcelable.Creator<SharedAlbumDetail> {

        override fun createFromParcel(parcel: Parcel): SharedAlbumDetail {
          val id = parcel.readLong()
          // The !! throws if a null string is read; writeToParcel only writes non-null values
          // here.
          val name = parcel.readString()!!
          val sharingLink = parcel.readString()!!
          val qrCode = parcel.readString()!!
          val imagesSize = parcel.readInt()

          // Each image reads its fields from the current parcel position in turn, so this must
          // match the writer's order; a count of 0 yields an empty list.
          val images = (0 until imagesSize).map {
            SharedAlbumImage.CREATOR.createFromParcel(parcel)
          }

          return SharedAlbumDetail(
            id = id,
            name = name,
            sharingLink = sharingLink,
            qrCode = qrCode,
            images = images
          )
        }

        override fun newArray(size: Int): Array<SharedAlbumDetail?> {
          return arrayOfNulls(size)
        }
      }
  }
}
