/*
 * Wraps an ordered list of surcharges and parcels it as a count followed by each entry's own
 * fields. Writing and reading depend on the same layout, so the count tells the reader where this
 * list ends.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CardSurchargeMap(
    val entries: List<CardSurcharge>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only 0, and the reader then builds an empty list.
        parcel.writeInt(entries.size)
        // Each entry appends its type and price, so the entries land in list order.
        entries.map { it.writeToParcel(parcel, flags) }
    }

    companion object {
        const val ENTRIES_SERIAL_NAME: String = "entries"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CardSurchargeMap> {
            override fun createFromParcel(parcel: Parcel): CardSurchargeMap {
                val size = parcel.readInt()
                // List(size) runs the lambda for indices 0 to size−1 in turn, and each call
                // consumes one entry's fields.
                val entries = List(size) { CardSurcharge.CREATOR.createFromParcel(parcel) }

                return CardSurchargeMap(entries)
            }

            override fun newArray(size: Int): Array<CardSurchargeMap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
