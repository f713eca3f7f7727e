/*
 * Pairs a removed photo with its position and makes the pair Parcelable. writeToParcel writes the
 * photo and then the position as an int, and the Parcel constructor reads them back in that same
 * order, so both sides must change together.
 */
package de.sellato.myposterapp.feature.photobox

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto

class PhotoboxRemovedPhoto(
    val photo: PhotoboxPhoto,
    val position: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PhotoboxRemovedPhoto::class.java.classLoader)!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(photo, flags)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoboxRemovedPhoto> {
        override fun createFromParcel(parcel: Parcel): PhotoboxRemovedPhoto {
            return PhotoboxRemovedPhoto(parcel)
        }

        override fun newArray(size: Int): Array<PhotoboxRemovedPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
