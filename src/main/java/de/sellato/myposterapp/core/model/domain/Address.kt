/*
 * Holds a postal address that is decoded from and encoded to JSON and passed between Android
 * components as a Parcel. Parcel writing and reading share one fixed order: a title-presence flag,
 * the title's own data, then nine strings.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Address(
    val title: CustomerTitle?,
    val firstname: String,
    val lastname: String,
    val company: String?,
    val street: String,
    @SerialName("zipcode") @JsonNames("postal") val zipCode: String,
    @SerialName("city") @JsonNames("town") val town: String,
    val country: String,
    val phone: String?,
    @SerialName("comment") val additionalAddress: String?,
) : Parcelable {

    constructor(source: Parcel) : this(
        title = source.readInt().takeIf { it != 0 }?.let { CustomerTitle.CREATOR.createFromParcel(source) },
        firstname = source.readString()!!,
        lastname = source.readString()!!,
        company = source.readString(),
        street = source.readString()!!,
        zipCode = source.readString()!!,
        town = source.readString()!!,
        country = source.readString()!!,
        phone = source.readString(),
        additionalAddress = source.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The flag tells the reader whether title data follows.
        if (title == null) {
            writeInt(0)
        }
        else {
            writeInt(1)
            title.writeToParcel(this, flags)
        }
        // Must match the constructor's read order, or values land in the wrong properties.
        writeString(firstname)
        writeString(lastname)
        writeString(company)
        writeString(street)
        writeString(zipCode)
        writeString(town)
        writeString(country)
        writeString(phone)
        writeString(additionalAddress)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(source: Parcel): Address = Address(source)
            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }
}
