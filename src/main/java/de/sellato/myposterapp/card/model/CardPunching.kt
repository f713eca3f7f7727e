/*
 * Carries a punching option with its price and default flag through Android parcels; writeToParcel
 * and Creator must handle the three fields in the same order: type name, price, then flag.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.PunchingType
import kotlinx.serialization.Serializable

@Serializable
class CardPunching(val type: PunchingType, val price: Double, val default: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeDouble(price)
        // The flag is written as 1 or 0; createFromParcel maps any nonzero int back to true.
        dest.writeInt(if (default) 1 else 0)
    }

    class Creator : Parcelable.Creator<CardPunching> {
        override fun createFromParcel(parcel: Parcel) = CardPunching(
            PunchingType.valueOf(parcel.readString()!!),
            parcel.readDouble(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<CardPunching>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPunching> = Creator()
    }

}
