/*
 * Holds a named group of picker images spanning a date range and flattens it into an Android
 * Parcel. writeToParcel and createFromParcel must keep the same order: id, name, image count, each
 * image, then both dates. Each image is handled by ImagePickerImage's own parcel code.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage
import java.util.Date

data class PhotoCluster(
    val id: Long,
    val name: String?,
    val images: List<ImagePickerImage>,
    val fromDate: Date,
    val toDate: Date
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // The count tells the reader how many images follow; an empty list writes 0 and reads back
        // as an empty list.
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, 0) }
        dest.writeSerializable(fromDate)
        dest.writeSerializable(toDate)
    }

    companion object {
        @Suppress("EXPERIMENTAL_FEATURE_WARNING")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoCluster> {
            // Named arguments run in the order written, so these reads follow the write order.
            override fun createFromParcel(source: Parcel) = PhotoCluster(
                id = source.readLong(),
                name = source.readString(),
                images = mutableListOf<ImagePickerImage>().apply {
                    repeat(source.readInt()) { add(ImagePickerImage.CREATOR.createFromParcel(source)) }
                },
                fromDate = source.readSerializable() as Date,
                toDate = source.readSerializable() as Date
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoCluster>(size)
        }
    }
}
