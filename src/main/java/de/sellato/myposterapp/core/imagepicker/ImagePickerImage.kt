/*
 * Holds one picker image with its album, provider, paging cursor and grouped images, converts it
 * to the domain Image, and carries it through Android Parcels. writeToParcel and the Parcel
 * constructor must keep the same field order: four strings, the serialized date, the provider enum
 * name, the next page id, a flag plus Size, a count plus images, then the primary id.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.type.util.Size
import java.util.Date

data class ImagePickerImage(
    val id: String,
    val url: String,
    val thumbnailUrl: String,
    val albumId: String,
    val timestamp: Date?,
    val providerType: ImageProviderType,
    val nextPageId: String?,
    val size: Size?,
    val additionalImages: List<ImagePickerImage> = emptyList(),
    val additionalImagePrimaryId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        ImageProviderType.valueOf(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            Size.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        // Count followed by the images themselves, without per-item markers
        parcel.readInt().let { count ->
            ArrayList<ImagePickerImage>(count).apply {
                // Each nested image is read through CREATOR, so its own grouped images are read
                // recursively.
                repeat(count) { add(ImagePickerImage.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()
    )

    /**
     * Drops thumbnailUrl, nextPageId and the grouped images; a null size becomes Size(), and
     * albumId becomes sourceId.
     */
    fun toModelImage(quantity: Int = 1): Image {
        return Image(
            id = id,
            url = url,
            size = size ?: Size(),
            timestamp = timestamp,
            sourceId = albumId,
            quantity = quantity,
            providerType = providerType
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(albumId)
        parcel.writeSerializable(timestamp)
        parcel.writeString(providerType.name)
        parcel.writeString(nextPageId)

        if (size != null) {
            parcel.writeInt(1)
            size.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // Two grouped images write 2, then each image in full, including its own nested list.
        parcel.writeInt(additionalImages.size)
        for (image in additionalImages) {
            image.writeToParcel(parcel, 0)
        }
        parcel.writeString(additionalImagePrimaryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagePickerImage> {
        override fun createFromParcel(parcel: Parcel): ImagePickerImage {
            return ImagePickerImage(parcel)
        }

        override fun newArray(size: Int): Array<ImagePickerImage?> {
            return arrayOfNulls(size)
        }
    }
}
