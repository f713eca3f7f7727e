/*
 * Describes a calendar paper option that can be serialized with kotlinx and also passed through an
 * Android Parcel. The public constructor takes the price first and forwards to the private
 * constructor. writeToParcel and Creator.createFromParcel must keep the same field order: type,
 * refinement flag, price.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Declaration order defines the serialized element order: type, refinementAvailable, priceCurrent.
@Serializable
class CalendarPaper private constructor(
    val type: String,
    @SerialName("refinementAvailable") val isRefinementAvailable: Boolean,
    val priceCurrent: Double
) : Parcelable {

    constructor(
        priceCurrent: Double,
        type: String,
        isRefinementAvailable: Boolean
    ) : this(type, isRefinementAvailable, priceCurrent)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(if (isRefinementAvailable) 1 else 0)
        out.writeDouble(priceCurrent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarPaper> = Creator()
    }

    class Creator : Parcelable.Creator<CalendarPaper> {
        override fun createFromParcel(parcel: Parcel): CalendarPaper {
            // The !! throws if the parcel holds null where the type string should be.
            val type = parcel.readString()!!
            // Any nonzero int counts as true, which matches the 1 or 0 that writeToParcel writes.
            val isRefinementAvailable = parcel.readInt() != 0
            val priceCurrent = parcel.readDouble()
            // Uses the price-first public constructor, so the read values are passed in a
            // different order here.
            return CalendarPaper(priceCurrent, type, isRefinementAvailable)
        }

        override fun newArray(size: Int): Array<CalendarPaper?> {
            return arrayOfNulls(size)
        }
    }
}
