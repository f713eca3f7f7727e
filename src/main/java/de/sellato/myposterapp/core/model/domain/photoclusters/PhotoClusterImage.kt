/*
 * Holds one image of a photo cluster, which may carry further images of the same cluster, and
 * makes it both kotlinx-serializable and Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order, or every later field
 * is read from the wrong position. Nested additionalImages are written recursively, each after a
 * count prefix.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import kotlinx.serialization.Serializable
import java.util.ArrayList
import java.util.Date

@Serializable
data class PhotoClusterImage(
    override val id: String,
    override val url: String,
    override val thumbnailUrl: String,
    @Serializable(with = DateSerializer::class)
    override val timestamp: Date,
    override val providerType: ImageProviderType,
    override val size: Size?,
    val additionalImages: List<PhotoClusterImage> = listOf(),
    val additionalImagePrimaryId: String? = null,
    val isSelected: Boolean = true,
    val isDisplayed: Boolean = false
) : ImageSelectionImage, Parcelable {
    /**
     * These values come from getters with no backing field, so they are not constructor parameters
     * and are neither serialized nor written to the parcel.
     */
    override val albumId: String
        get() = ""
    override val mimeType: String?
        get() = null
    val nextPageId: String?
        get() = null

    // Images without a primary id, or displayed ones, count as used
    fun isUsed(): Boolean = additionalImagePrimaryId == null || isDisplayed

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeSerializable(timestamp)
        // The enum is stored by name, and reading uses valueOf, which throws if the name is not an
        // existing constant.
        dest.writeString(providerType.name)
        dest.writeParcelable(size, flags)
        // The count comes first so the reader knows how many nested records follow. Each nested
        // image writes its full record, including its own nested images.
        dest.writeInt(additionalImages.size)
        additionalImages.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(additionalImagePrimaryId)
        // Booleans are stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isDisplayed) 1 else 0)
    }

    class Creator : Parcelable.Creator<PhotoClusterImage> {
        override fun createFromParcel(parcel: Parcel): PhotoClusterImage {
            // All three strings were written from non-null properties, so !! holds for parcels
            // made by writeToParcel.
            val id = parcel.readString()!!
            val url = parcel.readString()!!
            val thumbnailUrl = parcel.readString()!!
            val timestamp = parcel.readSerializable() as Date
            val providerType = ImageProviderType.valueOf(parcel.readString()!!)
            val size = parcel.readParcelable<Size>(PhotoClusterImage::class.java.classLoader)
            val count = parcel.readInt()
            val additionalImages = ArrayList<PhotoClusterImage>(count)
            repeat(count) {
                // The nested records are read through the same Creator, in the order writeToParcel
                // wrote them.
                additionalImages.add(CREATOR.createFromParcel(parcel))
            }
            val additionalImagePrimaryId = parcel.readString()
            val isSelected = parcel.readInt() != 0
            val isDisplayed = parcel.readInt() != 0
            return PhotoClusterImage(id, url, thumbnailUrl, timestamp, providerType, size, additionalImages, additionalImagePrimaryId, isSelected, isDisplayed)
        }

        override fun newArray(size: Int): Array<PhotoClusterImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoClusterImage> = Creator()
    }
}
