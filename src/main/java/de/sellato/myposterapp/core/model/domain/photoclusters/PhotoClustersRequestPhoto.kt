/*
 * Bundles a photo's image with its metadata so both travel together through serialization or an
 * Android Parcel. Parceling delegates to each part's own write and Creator logic on the shared
 * parcel.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A photo of a photo clusters request. Contains both the image itself as well as
 * some metadata about it.
 */
@Serializable
class PhotoClustersRequestPhoto(
    val image: PhotoClusterImage,
    val metaData: PhotoClustersPhotoMetaData
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The image goes first and the metadata is written right after it in the same parcel, with
        // nothing marking the boundary between them.
        image.writeToParcel(dest, flags)
        metaData.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoClustersRequestPhoto> = Creator()
    }

    class Creator : Parcelable.Creator<PhotoClustersRequestPhoto> {
        /**
         * Reads the image, then the metadata, from the same parcel, in the order writeToParcel
         * wrote them.
         */
        override fun createFromParcel(parcel: Parcel): PhotoClustersRequestPhoto {
            return PhotoClustersRequestPhoto(
                PhotoClusterImage.CREATOR.createFromParcel(parcel),
                PhotoClustersPhotoMetaData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PhotoClustersRequestPhoto?> = arrayOfNulls(size)
    }
}
