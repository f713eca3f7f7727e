/*
 * Pairs a print format with the largest number of photos allowed in it and builds a SKU fragment
 * from both. It parcels itself by handing the format to Format's own parcel code.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Format

data class PhotoboxFormatSet(
    @SerializedName("format")
    val format: Format,
    @SerializedName("quantity_max")
    val quantityMax: Int
) : Parcelable {
    /**
     * Example: 24 photos in 10x15 gives 24x10x15.
     */
    val sku get() = "${quantityMax}x${format.width}x${format.height}"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        format.writeToParcel(parcel, 0)
        parcel.writeInt(quantityMax)
    }

    companion object CREATOR : Parcelable.Creator<PhotoboxFormatSet> {
        /**
         * Kotlin evaluates arguments left to right, so the format is read before quantityMax,
         * matching the order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = PhotoboxFormatSet(Format.CREATOR.createFromParcel(parcel), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PhotoboxFormatSet>(size)
    }
}
