/*
 * Holds one calendar product's format, size, option lists, prices and default paper type. It is
 * decoded with kotlinx.serialization and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the fields in the same order, with the nested defaults
 * placed inline between the prices and the accessory list.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CalendarProduct(
    val id: Int,
    val calendarType: String,
    val formatType: String,
    val width: Double,
    val height: Double,
    val paperTypes: List<String>,
    val mountingTypes: List<String>,
    val refinementTypes: List<String>,
    val pricePerItemCurrent: Double,
    val pricePerItemOriginal: Double,
    val defaults: CalendarProductDefaults,
    @SerialName("accessoryRecommendations")
    val accessoryRecommendationTypes: List<String>?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.calendarType)
        parcel.writeString(this.formatType)
        parcel.writeDouble(this.width)
        parcel.writeDouble(this.height)
        parcel.writeStringList(this.paperTypes)
        parcel.writeStringList(this.mountingTypes)
        parcel.writeStringList(this.refinementTypes)
        parcel.writeDouble(this.pricePerItemCurrent)
        parcel.writeDouble(this.pricePerItemOriginal)
        // The defaults are written inline with no null marker or length, so createFromParcel must
        // read them at exactly this position.
        this.defaults.writeToParcel(parcel, flags)
        // The nullable accessory list is read back without !!, so a null value survives the round
        // trip.
        parcel.writeStringList(this.accessoryRecommendationTypes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarProduct> = object : Parcelable.Creator<CalendarProduct> {
            override fun createFromParcel(parcel: Parcel): CalendarProduct {
                // Arguments follow writeToParcel's order. A null string or a null option list read
                // here throws NullPointerException through !!.
                return CalendarProduct(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    CalendarProductDefaults.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<CalendarProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
