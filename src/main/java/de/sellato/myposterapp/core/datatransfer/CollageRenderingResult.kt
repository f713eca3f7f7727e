/*
 * Wraps a single rendered collage Image so it can be passed back as a Parcelable. The image is
 * non-null, so it is written without a presence marker, and createFromParcel reads it straight
 * back.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.Image

class CollageRenderingResult(
    val image: Image
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        image.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollageRenderingResult> {
        override fun createFromParcel(parcel: Parcel): CollageRenderingResult {
            return CollageRenderingResult(
                Image.CREATOR.createFromParcel(parcel) as Image
            )
        }

        override fun newArray(size: Int): Array<CollageRenderingResult?> {
            return arrayOfNulls(size)
        }
    }
}
