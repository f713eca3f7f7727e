/*
 * Holds a parcelable group of cluster images with its date range and user flags. Images are
 * written as a count followed by each image's own parcel data. The creator reads every field back
 * in exactly the write order.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PhotoCluster(
    val requestId: String?,
    val id: Long,
    val name: String?,
    val images: List<PhotoClusterImage>,
    val creationDate: Date?,
    val fromDate: Date,
    val toDate: Date,
    val isChangedByUser: Boolean,
    val wasCreatedManually: Boolean,
    val isNew: Boolean,
    ) : Parcelable {
    /**
     * Rebuilt on every access. Each image adds its additional images followed by itself, so the
     * size equals totalImagesCount.
     */
    val flattenedImages: ArrayList<PhotoClusterImage>
        get() = arrayListOf<PhotoClusterImage>().apply {
            images.forEach {
                addAll(it.additionalImages + it)
            }
        }

    val totalImagesCount: Int
        get() = images.sumOf { it.additionalImages.size + 1 }

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly. Booleans are stored as the ints 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(requestId)
            writeLong(id)
            writeString(name)
            writeInt(images.size)
            images.forEach { it.writeToParcel(this, flags) }
            writeSerializable(creationDate)
            writeSerializable(fromDate)
            writeSerializable(toDate)
            writeInt(if (isChangedByUser) 1 else 0)
            writeInt(if (wasCreatedManually) 1 else 0)
            writeInt(if (isNew) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoCluster> =
            object : Parcelable.Creator<PhotoCluster> {
                override fun createFromParcel(source: Parcel): PhotoCluster {
                    // Reads in the write order. creationDate is cast to a nullable Date, while
                    // fromDate and toDate are cast to non-null Date.
                    return PhotoCluster(
                        source.readString(),
                        source.readLong(),
                        source.readString(),
                        mutableListOf<PhotoClusterImage>().apply {
                            // Reads the count written by writeToParcel, then that many images from
                            // the same parcel.
                            repeat(source.readInt()) {
                                add(PhotoClusterImage.CREATOR.createFromParcel(source))
                            }
                        },
                        source.readSerializable() as Date?,
                        source.readSerializable() as Date,
                        source.readSerializable() as Date,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0)
                }

                override fun newArray(size: Int): Array<PhotoCluster?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
