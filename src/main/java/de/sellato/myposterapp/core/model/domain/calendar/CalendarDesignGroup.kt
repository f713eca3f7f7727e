/*
 * Describes a named, ranked group of calendar designs with an optional refinement type,
 * serializable with kotlinx and as a Parcelable. writeToParcel writes the id, name, popularity,
 * design count, each design's own fields, a presence flag and then the refinement name. CREATOR
 * reads them back in that exact order and hands each design to CalendarDesignInfo.CREATOR.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.canvas.RefinementType

import kotlinx.serialization.Serializable

@Serializable
class CalendarDesignGroup(
    val id: Int,
    val name: String,
    val popularity: Int,
    val designs: List<CalendarDesignInfo>,
    val refinementType: RefinementType? = RefinementType.GOLD
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDesignGroup> = object : Parcelable.Creator<CalendarDesignGroup> {
            override fun createFromParcel(parcel: Parcel): CalendarDesignGroup {
                val id = parcel.readInt()
                val name = parcel.readString()!!
                val popularity = parcel.readInt()
                // The count tells how many nested design records follow; with 0 the loop is
                // skipped and the list stays empty.
                val size = parcel.readInt()
                val designs = arrayListOf<CalendarDesignInfo>()

                for (i in 0 until size) {
                    designs += CalendarDesignInfo.CREATOR.createFromParcel(parcel)
                }

                val hasRefinement = parcel.readInt() != 0
                var refinement: RefinementType? = null

                if (hasRefinement) {
                    // valueOf throws IllegalArgumentException if the name matches no
                    // RefinementType constant.
                    refinement = RefinementType.valueOf(parcel.readString()!!)
                }

                return CalendarDesignGroup(
                    id,
                    name,
                    popularity,
                    designs,
                    refinement
                )
            }

            override fun newArray(size: Int): Array<CalendarDesignGroup?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(popularity)
        parcel.writeInt(designs.size)

        designs.forEach {
            it.writeToParcel(parcel, flags)
        }

        if (refinementType != null) {
            parcel.writeInt(1)
            parcel.writeString(refinementType.name)
        } else {
            parcel.writeInt(0)
        }
    }
}
