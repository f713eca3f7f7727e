/*
 * Holds one surcharge, a type label and its price, and flattens it to an Android Parcel and back;
 * the parcel layout is just the string followed by the double.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CardSurcharge(
    val type: String,
    val price: Double,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, because a Parcel has no field
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeDouble(price)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardSurcharge> {
            override fun createFromParcel(parcel: Parcel): CardSurcharge {
                // Reads type then price, mirroring writeToParcel; a null string fails the non-null
                // assertion with an exception.
                return CardSurcharge(
                    parcel.readString()!!,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<CardSurcharge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
