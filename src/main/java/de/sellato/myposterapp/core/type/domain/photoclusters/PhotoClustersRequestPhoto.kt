/*
 * Pairs a picker image with its photo metadata under the JSON keys image and metaData. It parcels
 * both by delegating to each part's own parcel code, with no length or marker between them.
 */
package de.sellato.myposterapp.core.type.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.imagepicker.ImagePickerImage

data class PhotoClustersRequestPhoto(
    @SerializedName("image")
    val image: ImagePickerImage,
    @SerializedName("metaData")
    val metaData: PhotoClustersPhotoMetaData
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The image goes first, then the metadata. createFromParcel reads them back in this exact
        // order, so swapping either side misaligns the stream.
        image.writeToParcel(dest, 0)
        metaData.writeToParcel(dest, 0)
    }

    companion object {
        @Suppress("EXPERIMENTAL_FEATURE_WARNING")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoClustersRequestPhoto> {
            override fun createFromParcel(source: Parcel) = PhotoClustersRequestPhoto(
                image = ImagePickerImage.CREATOR.createFromParcel(source),
                metaData = PhotoClustersPhotoMetaData.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoClustersRequestPhoto>(size)
        }
    }
}
