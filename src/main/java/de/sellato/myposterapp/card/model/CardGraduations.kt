/*
 * Holds a surcharge plus a list of graduation entries, serializable by kotlinx and passable
 * through Android Parcels. writeToParcel and CREATOR must keep the same field order for an object
 * to round-trip.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class CardGraduations(
    val additionalSurcharges: Double,
    val entries: List<CardGraduation>
) : Parcelable {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardGraduations> = object : Parcelable.Creator<CardGraduations> {
            override fun createFromParcel(parcel: Parcel): CardGraduations {
                // Reads in the order writeToParcel writes: surcharge, count, then entries.
                // Reordering either side shifts every later field.
                val additionalSurcharges = parcel.readDouble()
                // entries are written as a count followed by each entry's own parcel data
                val size = parcel.readInt()
                // The count is used only as the starting capacity, so a count of zero gives an
                // empty list.
                val entries = ArrayList<CardGraduation>(size)
                repeat(size) {
                    entries.add(CardGraduation.CREATOR.createFromParcel(parcel))
                }
                return CardGraduations(additionalSurcharges, entries)
            }

            override fun newArray(size: Int): Array<CardGraduations?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.additionalSurcharges)
        dest.writeInt(this.entries.size)
        for (entry in this.entries) {
            // Entries follow one another with no separator, so reading them back depends on each
            // entry consuming exactly its own data.
            entry.writeToParcel(dest, flags)
        }
    }
}
