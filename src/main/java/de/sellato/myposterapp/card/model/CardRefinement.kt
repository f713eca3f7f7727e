/*
 * Carries a refinement option with its price and default flag through Android parcels, as the type
 * name, the price, then the flag as an int; as a data class it also compares by these three
 * values.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.serialization.Serializable

@Serializable
data class CardRefinement(val type: RefinementType, val price: Double, val default: Boolean) :
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeDouble(price)
        dest.writeInt(if (default) 1 else 0)
    }

    class Creator : Parcelable.Creator<CardRefinement> {
        /**
         * The !! or valueOf throws if the stored name is null or not a RefinementType constant.
         */
        override fun createFromParcel(parcel: Parcel) = CardRefinement(
            RefinementType.valueOf(parcel.readString()!!),
            parcel.readDouble(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<CardRefinement>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, where Android's Parcelable handling
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardRefinement> = Creator()
    }
}
