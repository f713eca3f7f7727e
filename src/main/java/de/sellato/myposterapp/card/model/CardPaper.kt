/*
 * Describes a paper type with a price and two flags. It is serializable by kotlinx and passable
 * through Parcels, with each flag stored as an int.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class CardPaper(
    val type: String,
    val price: Double,
    val default: Boolean,
    val refinement: Boolean
) : Parcelable {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPaper> = object : Parcelable.Creator<CardPaper> {
            // Fields are read in writeToParcel's order. The !! throws if type was written as null,
            // and any non-zero int reads as true.
            override fun createFromParcel(parcel: Parcel) = CardPaper(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CardPaper?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeDouble(this.price)
        // Each flag is written as 1 or 0, so default=true writes 1, and reading it back gives 1 !=
        // 0, which is true.
        dest.writeInt(if (this.default) 1 else 0)
        dest.writeInt(if (this.refinement) 1 else 0)
    }
}
