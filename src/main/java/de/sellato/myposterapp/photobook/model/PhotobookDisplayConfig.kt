/*
 * Holds the page sizes, spine width, page flags and counts used to display a photobook, together
 * with its PhotobookInfo, and carries them through kotlinx serialization or an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order: the nested
 * info first, then five doubles, the boolean as an int, then two ints.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PhotobookDisplayConfig(
    val info: PhotobookInfo,
    val coverPageWidth: Double,
    val coverPageHeight: Double,
    val pageWidth: Double,
    val pageHeight: Double,
    val coverSpineWidth: Double,
    val hasSinglePages: Boolean,
    val pageCount: Int,
    val pageItemsCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        info.writeToParcel(dest, flags)
        dest.writeDouble(coverPageWidth)
        dest.writeDouble(coverPageHeight)
        dest.writeDouble(pageWidth)
        dest.writeDouble(pageHeight)
        dest.writeDouble(coverSpineWidth)
        // The flag is written as 1 or 0, and createFromParcel reads any non-zero int back as true.
        dest.writeInt(if (hasSinglePages) 1 else 0)
        dest.writeInt(pageCount)
        dest.writeInt(pageItemsCount)
    }

    class Creator : Parcelable.Creator<PhotobookDisplayConfig> {
        /**
         * Delegates to PhotobookInfo.CREATOR, which must read exactly what info.writeToParcel
         * wrote, so that the following doubles start at the right position in the parcel.
         */
        override fun createFromParcel(parcel: Parcel): PhotobookDisplayConfig = PhotobookDisplayConfig(
            PhotobookInfo.CREATOR.createFromParcel(parcel),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PhotobookDisplayConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookDisplayConfig> = Creator()
    }
}
