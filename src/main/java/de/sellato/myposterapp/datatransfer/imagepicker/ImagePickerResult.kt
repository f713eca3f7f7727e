/*
 * Returns the picker's outcome: the chosen images, a key string and the optional target id copied
 * from the request. The image list is written as a count followed by each element, and
 * createFromParcel rebuilds it in the same order before reading the two strings. Reading and
 * writing must stay in step.
 */
package de.sellato.myposterapp.datatransfer.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image

class ImagePickerResult(
    val images: List<Image> = emptyList(),
    val imagesKey: String = "",
    val targetId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is length-prefixed. For example, two images write 2, then image 1, then image
        // 2. The reader loops exactly size times.
        dest.writeInt(images.size)
        images.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(imagesKey)
        dest.writeString(targetId)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickerResult> {

            override fun createFromParcel(parcel: Parcel): ImagePickerResult {
                val size = parcel.readInt()
                // The list is given its capacity up front from the count, so adding the images
                // does not resize it.
                val images = ArrayList<Image>(size)
                for (index in 0 until size) {
                    // Each element is read with !!. The writer passes only non-null Images from
                    // the list, so a null here means a parcel this class did not write.
                    images.add(parcel.readParcelable<Image>(ImagePickerResult::class.java.classLoader)!!)
                }
                return ImagePickerResult(
                    images = images,
                    imagesKey = parcel.readString()!!,
                    targetId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ImagePickerResult?> = arrayOfNulls(size)
        }
    }
}
