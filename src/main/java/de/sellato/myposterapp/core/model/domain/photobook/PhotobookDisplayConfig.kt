/*
 * Holds a photobook's product info together with cover and page dimensions, spine width, a
 * single-page flag and page and item counts. It can be serialized with kotlinx or passed through
 * an Android Parcel. writeToParcel writes the nested info first and then each field in declaration
 * order. CREATOR reads the values back positionally in that same order, so the two must change
 * together.
 */
package de.sellato.myposterapp.core.model.domain.photobook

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
    val pageItemsCount: Int,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Info writes its fields straight into this parcel with no header, so the reader must
        // parse them first, through PhotobookInfo.CREATOR.
        info.writeToParcel(parcel, flags)
        parcel.writeDouble(coverPageWidth)
        parcel.writeDouble(coverPageHeight)
        parcel.writeDouble(pageWidth)
        parcel.writeDouble(pageHeight)
        parcel.writeDouble(coverSpineWidth)
        // The Boolean is stored as an Int, 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (hasSinglePages) 1 else 0)
        parcel.writeInt(pageCount)
        parcel.writeInt(pageItemsCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookDisplayConfig> {
            override fun createFromParcel(parcel: Parcel) = PhotobookDisplayConfig(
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
    }
}
