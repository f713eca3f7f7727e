/*
 * Holds a card's current and original price, surcharge sum, amount and sample flags, and can be
 * serialized with kotlinx.serialization or passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order, so both must change together.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CardPrice(
    val priceCurrent: Double,
    val priceOriginal: Double,
    val surchargesSum: Double,
    val amount: Int,
    val isSample: Boolean,
    val isSamplePossible: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(priceCurrent)
        dest.writeDouble(priceOriginal)
        dest.writeDouble(surchargesSum)
        dest.writeInt(amount)
        // Booleans are written as ints, 1 for true and 0 for false, because the reader turns them
        // back with != 0.
        dest.writeInt(if (isSample) 1 else 0)
        dest.writeInt(if (isSamplePossible) 1 else 0)
    }

    class Creator : Parcelable.Creator<CardPrice> {

        /**
         * Reads must follow the write order exactly (three doubles, then three ints), or every
         * later value comes out shifted.
         */
        override fun createFromParcel(parcel: Parcel): CardPrice {
            val priceCurrent = parcel.readDouble()
            val priceOriginal = parcel.readDouble()
            val surchargesSum = parcel.readDouble()
            val amount = parcel.readInt()
            val isSample = parcel.readInt() != 0
            val isSamplePossible = parcel.readInt() != 0

            return CardPrice(
                priceCurrent,
                priceOriginal,
                surchargesSum,
                amount,
                isSample,
                isSamplePossible
            )
        }

        override fun newArray(size: Int): Array<CardPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPrice> = Creator()
    }
}
