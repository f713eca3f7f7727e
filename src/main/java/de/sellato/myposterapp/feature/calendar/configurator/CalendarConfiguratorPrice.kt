/*
 * Holds a calendar configuration's total and its four component prices and carries them through an
 * Android Parcel. writeToParcel and CREATOR must keep the same field order: total, base, mounting,
 * paper, refinement.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.price.Price

class CalendarConfiguratorPrice(
    val total: Price.FinalPrice,
    val basePrice: Price.FinalPrice,
    val mountingPrice: Price.FinalPrice,
    val paperPrice: Price.FinalPrice,
    val refinementPrice: Price.FinalPrice
): Parcelable {
    /**
     * Zero means no special content, such as file descriptors, is written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(total, flags)
        dest.writeParcelable(basePrice, flags)
        dest.writeParcelable(mountingPrice, flags)
        dest.writeParcelable(paperPrice, flags)
        dest.writeParcelable(refinementPrice, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CalendarConfiguratorPrice> {
            override fun createFromParcel(parcel: Parcel): CalendarConfiguratorPrice {
                // Reads the prices back in write order using this class's loader; !! throws if a
                // slot holds null, which writes of these non-null fields never produce.
                return CalendarConfiguratorPrice(
                    parcel.readParcelable(CalendarConfiguratorPrice::class.java.classLoader)!!,
                    parcel.readParcelable(CalendarConfiguratorPrice::class.java.classLoader)!!,
                    parcel.readParcelable(CalendarConfiguratorPrice::class.java.classLoader)!!,
                    parcel.readParcelable(CalendarConfiguratorPrice::class.java.classLoader)!!,
                    parcel.readParcelable(CalendarConfiguratorPrice::class.java.classLoader)!!
                )
            }

            // Array entries start as null for the caller to fill.
            override fun newArray(size: Int): Array<CalendarConfiguratorPrice?> = arrayOfNulls(size)
        }
    }
}
