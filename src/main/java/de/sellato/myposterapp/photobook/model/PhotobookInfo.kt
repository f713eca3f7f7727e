/*
 * Holds one photobook configuration so it can be encoded with kotlinx serialization or passed in
 * an Android Parcel. writeToParcel and Creator must handle the fields in the same order. Enums are
 * written as their constant names and rebuilt with valueOf.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class PhotobookInfo(
        val printing: String,
        val cover: String,
        val binding: String,
        val paper: PhotobookPaper,
        val format: String,
        val orientation: PhotobookOrientation? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(printing)
        dest.writeString(cover)
        dest.writeString(binding)
        dest.writeString(paper.name)
        dest.writeString(format)
        // A leading 0/1 flag marks whether an orientation follows
        if (orientation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Uses name rather than toString, because toString returns the dashed form, for which
            // valueOf would throw.
            dest.writeString(orientation.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookInfo> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookInfo> {
        override fun createFromParcel(parcel: Parcel): PhotobookInfo {
            // Reads fields in the order writeToParcel wrote them. A flag of 0 gives a null
            // orientation without reading another string; any other flag reads the orientation
            // name.
            return PhotobookInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    PhotobookPaper.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else PhotobookOrientation.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<PhotobookInfo?> {
            return arrayOfNulls(size)
        }
    }
}
