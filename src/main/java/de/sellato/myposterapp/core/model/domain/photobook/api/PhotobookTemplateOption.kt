/*
 * Describes one photobook template choice: a page count plus a minimum and maximum for the average
 * number of images per double page. It can be decoded from JSON and passed between components as a
 * Parcelable.
 */
package de.sellato.myposterapp.core.model.domain.photobook.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PhotobookTemplateOption(
    val pageCount: Int,
    val averageImagesPerDoublePageMin: Int,
    val averageImagesPerDoublePageMax: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageCount)
        parcel.writeInt(averageImagesPerDoublePageMin)
        parcel.writeInt(averageImagesPerDoublePageMax)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookTemplateOption> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookTemplateOption> {
        /**
         * The three ints carry no names, so min and max are told apart only by matching
         * writeToParcel's order.
         */
        override fun createFromParcel(parcel: Parcel): PhotobookTemplateOption {
            return PhotobookTemplateOption(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PhotobookTemplateOption?> {
            return arrayOfNulls(size)
        }
    }
}
