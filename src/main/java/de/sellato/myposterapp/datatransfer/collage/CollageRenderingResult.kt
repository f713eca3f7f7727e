/*
 * Wraps a single Image so it can be passed through an Android Parcel. All of the image's own
 * fields are written and read by Image's Parcelable implementation.
 */
package de.sellato.myposterapp.datatransfer.collage

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image

class CollageRenderingResult(
    val image: Image
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollageRenderingResult> {
            override fun createFromParcel(parcel: Parcel): CollageRenderingResult {
                val image = parcel.readParcelable<Image>(CollageRenderingResult::class.java.classLoader)
                // The cast to a non-null Image fails if the parcel held a null image. The
                // constructor type keeps that from happening on the writing side.
                return CollageRenderingResult(image as Image)
            }

            override fun newArray(size: Int): Array<CollageRenderingResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
