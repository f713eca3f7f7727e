/*
 * Holds a postal address that Gson reads from JSON, where postal code and town also accept the
 * alternate keys "zipcode" and "city". The Parcelable methods carry the address across an Android
 * Parcel. writeToParcel and createFromParcel must keep the same field order, because the Parcel
 * stores values by position, not by name.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.payment.CustomerTitle

data class Address(
    @SerializedName("title") val title: CustomerTitle?,
    @SerializedName("firstname") val firstname: String,
    @SerializedName("lastname") val lastname: String,
    @SerializedName("company") val company: String?,
    @SerializedName("street") val street: String,
    @SerializedName("postal", alternate = ["zipcode"]) val zipCode: String,
    @SerializedName("town", alternate = ["city"]) val town: String,
    @SerializedName("country") val country: String,
    @SerializedName("phone") private val phone: String?,
    @SerializedName("comment") val additionalAddress: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The optional title is stored as a 1/0 flag, followed by the enum constant's name only
        // when present, so a null title writes one int and no string.
        if (title != null) {
            parcel.writeInt(1)
            parcel.writeString(title.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(company)
        parcel.writeString(street)
        parcel.writeString(zipCode)
        parcel.writeString(town)
        parcel.writeString(country)
        // Phone is private but still parceled, so it survives a round trip.
        parcel.writeString(phone)
        parcel.writeString(additionalAddress)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(
                if (parcel.readInt() != 0) CustomerTitle.valueOf(parcel.readString()!!) else null,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
