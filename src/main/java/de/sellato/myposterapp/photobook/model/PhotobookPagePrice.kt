/*
 * Holds the price for a page count and passes it both as kotlinx JSON and as an Android Parcel.
 * The Parcel path writes and reads pageCount, priceCurrent and priceOriginal in one fixed order.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.price.Price
import kotlinx.serialization.Serializable

@Serializable
class PhotobookPagePrice(
    val pageCount: Int,
    val priceCurrent: Double,
    val priceOriginal: Double
) : Parcelable {
    /**
     * Builds a new FinalPrice on each access, with the current price before the original.
     */
    val price: Price.FinalPrice get() = Price.FinalPrice(priceCurrent, priceOriginal)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageCount)
        dest.writeDouble(priceCurrent)
        dest.writeDouble(priceOriginal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookPagePrice> =
            object : Parcelable.Creator<PhotobookPagePrice> {
                override fun createFromParcel(parcel: Parcel) = PhotobookPagePrice(parcel)
                override fun newArray(size: Int): Array<PhotobookPagePrice?> = arrayOfNulls(size)
            }
    }

    /**
     * Reads must follow writeToParcel's order (an int, then two doubles), or the current and
     * original prices would be swapped.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble()
    )
}
