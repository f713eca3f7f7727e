/*
 * Describes a calendar mounting by its type, accessory flag and current price, and is both
 * kotlinx-serializable and an Android Parcelable.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class CalendarMounting(
    val type: String,
    val isAccessory: Boolean,
    val priceCurrent: Double,
) : Parcelable
{
        // Same properties, in the argument order used by the parcel creator.
        constructor( priceCurrent: Double, type: String, isAccessory: Boolean) : this(type, isAccessory, priceCurrent)

        // Zero means the parcel carries no special objects such as file descriptors.
        override fun describeContents(): Int {
              return 0
          }

       override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(type)
           // The Boolean travels as an Int, so 1 for true and 0 for false, and any non-zero value
           // is read back as true.
           parcel.writeInt(if (isAccessory) 1 else 0)
               parcel.writeDouble(priceCurrent)
       }

       companion object {
           @JvmField
           val CREATOR: Parcelable.Creator<CalendarMounting> = Creator()
       }

       class Creator : Parcelable.Creator<CalendarMounting> {
           override fun createFromParcel(parcel: Parcel): CalendarMounting {
               // Values are read in the order writeToParcel wrote them: type string, int flag,
               // then double price.
               val string = parcel.readString()!!
               val  isAccessory = parcel.readInt() != 0
               val priceCurrent = parcel.readDouble()
               return CalendarMounting(priceCurrent,string,isAccessory)
           }

           override fun newArray(size: Int): Array<CalendarMounting?> {
              return arrayOfNulls<CalendarMounting?>(size)
           }

       }

}
