/*
 * Carries a punching type and an optional mask through Android parcels: writeToParcel stores both
 * as strings, and Creator rebuilds the object by reading them back in that order.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.PunchingType
import kotlinx.serialization.Serializable

@Serializable
class CardProductPunching(
    val type: PunchingType,
    val mask: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(mask)
    }

    class Creator : Parcelable.Creator<CardProductPunching> {
        /**
         * Reads the type and then the mask, matching the write order; the !! or valueOf throws if
         * the stored name is null or not a PunchingType constant.
         */
        override fun createFromParcel(parcel: Parcel) =
            CardProductPunching(PunchingType.valueOf(parcel.readString()!!), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<CardProductPunching>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardProductPunching> = Creator()
    }

}
