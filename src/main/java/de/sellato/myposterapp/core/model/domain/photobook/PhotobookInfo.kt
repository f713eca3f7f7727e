/*
 * Describes a photobook's printing, cover, binding, paper, format and optional orientation. It is
 * kotlinx-serializable and parcelled by hand. The enum values are parcelled by their constant
 * names, and the nullable orientation is preceded by an Int marker. CREATOR must read in exactly
 * the order writeToParcel writes, because PhotobookDisplayConfig also reads these values
 * positionally from its own parcel.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PhotobookInfo(
    val printing: String,
    val cover: String,
    val binding: String,
    val paper: PhotobookPaper,
    val format: String,
    val orientation: PhotobookOrientation? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(printing)
        parcel.writeString(cover)
        parcel.writeString(binding)
        // Paper is stored as its constant name, and the reader passes it to valueOf, which throws
        // if no constant has that name.
        parcel.writeString(paper.name)
        parcel.writeString(format)
        // Presence marker for the optional orientation
        if (orientation == null) {
            // With 0 no string follows, so the reader must not read an orientation name.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(orientation.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookInfo> {
            override fun createFromParcel(parcel: Parcel) = PhotobookInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                PhotobookPaper.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PhotobookOrientation.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<PhotobookInfo?> = arrayOfNulls(size)
        }
    }
}
