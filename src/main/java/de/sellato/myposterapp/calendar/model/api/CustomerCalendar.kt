/*
 * Holds a saved calendar project that can be serialized with kotlinx (the date through
 * DateSerializer) and sent through Android Parcels. writeToParcel writes the fields in a fixed
 * order, and Creator reads them back in that same order to rebuild the instance.
 */
package de.sellato.myposterapp.calendar.model.api

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.account.CustomerProject
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class CustomerCalendar(
    override val id: Long,
    override val name: String,
    @Serializable(with = DateSerializer::class)
    override val dateLastSaved: Date,
    override val previewSrc: String,
    val calendarType: String,
    val formatType: String,
    val paperType: String,
    val mountingType: String,
    val accessoryTypes: List<String>
) : CustomerProject, Parcelable {

    /**
     * Parcels carry no field names, so this order must match createFromParcel exactly; changing it
     * on one side only misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // The Date is written as a Serializable and read back by casting to Date.
        dest.writeSerializable(dateLastSaved)

        dest.writeString(previewSrc)

        dest.writeString(calendarType)
        dest.writeString(formatType)
        dest.writeString(paperType)
        dest.writeString(mountingType)
        dest.writeStringList(accessoryTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerCalendar> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerCalendar> {
        /**
         * Every string is forced non-null with !!, so a null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = CustomerCalendar(
            id = parcel.readLong(),
            name = parcel.readString()!!,
            dateLastSaved = parcel.readSerializable() as Date,
            previewSrc = parcel.readString()!!,
            calendarType = parcel.readString()!!,
            formatType = parcel.readString()!!,
            paperType = parcel.readString()!!,
            mountingType = parcel.readString()!!,
            accessoryTypes = parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomerCalendar>(size)
    }
}
