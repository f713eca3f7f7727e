/*
 * Lists customer titles with their serialized names and makes them Parcelable. Each title is
 * written as its enum name and restored via valueOf.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("EnumEntryName")
@Serializable
enum class CustomerTitle : Parcelable {
    @SerialName("mrs")
    MRS,

    @SerialName("mr")
    MR,

    @SerialName("")
    NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerTitle> {
            // The read is forced non-null, and valueOf throws on a name not among the entries.
            override fun createFromParcel(parcel: Parcel) = CustomerTitle.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CustomerTitle?>(size)
        }
    }
}
