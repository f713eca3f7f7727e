/*
 * Describes one quantity tier of a card with its per-item prices, serializable and also passable
 * between Android components as a Parcelable.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CardGraduation(
    val quantity: Int,
    val default: Boolean,
    val isSample: Boolean = false,
    val pricePerItem: Double,
    val pricePerItemWithoutSurcharge: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        // Booleans are written as the ints 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (default) 1 else 0)
        dest.writeInt(if (isSample) 1 else 0)
        dest.writeDouble(pricePerItem)
        dest.writeDouble(pricePerItemWithoutSurcharge)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardGraduation> = Creator()
    }

    class Creator : Parcelable.Creator<CardGraduation> {
        override fun createFromParcel(parcel: Parcel): CardGraduation {
            // Reads the five fields in the same order writeToParcel wrote them, so reordering
            // either side shifts every later value.
            return CardGraduation(
                quantity = parcel.readInt(),
                default = parcel.readInt() != 0,
                isSample = parcel.readInt() != 0,
                pricePerItem = parcel.readDouble(),
                pricePerItemWithoutSurcharge = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CardGraduation?> {
            return arrayOfNulls(size)
        }
    }
}
