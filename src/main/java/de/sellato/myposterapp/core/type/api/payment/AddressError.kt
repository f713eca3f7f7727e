/*
 * Holds the server's per-field address validation messages and turns them into yes/no error flags
 * for the address form. Gson fills the lists from the JSON keys, and Android parcelling writes and
 * reads all ten lists in one fixed order so the object can travel between components.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Each list holds the messages for one field. Null means the key was absent. Title, phone and
 * comment have no flag here and are only carried through parcelling.
 */
data class AddressError(
    @SerializedName("title")
    private val title: List<String>?,
    @SerializedName("firstname")
    private val firstname: List<String>?,
    @SerializedName("lastname")
    private val lastname: List<String>?,
    @SerializedName("company")
    private val company: List<String>?,
    @SerializedName("street")
    private val street: List<String>?,
    @SerializedName("zipcode")
    private val zipCode: List<String>?,
    @SerializedName("city")
    private val city: List<String>?,
    @SerializedName("country")
    private val country: List<String>?,
    @SerializedName("phone")
    private val phone: List<String>?,
    @SerializedName("comment")
    private val comment: List<String>?
) : Parcelable {

    /**
     * A flag is true only when at least one message exists, so null and an empty list both give
     * false; firstname = ["required"] gives true.
     */
    val firstnameError: Boolean
        get() = firstname.isNullOrEmpty().not()

    val lastnameError: Boolean
        get() = lastname.isNullOrEmpty().not()

    val companyError: Boolean
        get() = company.isNullOrEmpty().not()

    val streetError: Boolean
        get() = street.isNullOrEmpty().not()

    val zipCodeError: Boolean
        get() = zipCode.isNullOrEmpty().not()

    val cityError: Boolean
        get() = city.isNullOrEmpty().not()

    val countryError: Boolean
        get() = country.isNullOrEmpty().not()

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel exactly, since the parcel
     * stores unlabelled values one after another.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(title)
        dest.writeStringList(firstname)
        dest.writeStringList(lastname)
        dest.writeStringList(company)
        dest.writeStringList(street)
        dest.writeStringList(zipCode)
        dest.writeStringList(city)
        dest.writeStringList(country)
        dest.writeStringList(phone)
        dest.writeStringList(comment)
    }

    companion object CREATOR : Parcelable.Creator<AddressError> {
        /**
         * Reads the ten lists in the same order they were written; a list written as null comes
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel) = AddressError(
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<AddressError>(size)
    }
}
