/*
 * Holds server-side validation messages for an address, one nullable list of strings per address
 * field, decoded by kotlinx.serialization with the JSON key "zipcode" mapped to zipCode. It is
 * also Parcelable by hand, so it can travel in an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the ten lists in the same order. The boolean getters at the
 * end reduce each list to a flag saying whether that field has an error.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressError(
    val title: List<String>?,
    val firstname: List<String>?,
    val lastname: List<String>?,
    val company: List<String>?,
    val street: List<String>?,
    @SerialName("zipcode") val zipCode: List<String>?,
    val city: List<String>?,
    val country: List<String>?,
    val phone: List<String>?,
    val comment: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressError> = object : Parcelable.Creator<AddressError> {
            // Reads the lists back in exactly the order writeToParcel wrote them. Any mismatch in
            // order shifts the messages onto the wrong fields.
            override fun createFromParcel(parcel: Parcel): AddressError {
                return AddressError(
                    title = parcel.createStringArrayList(),
                    firstname = parcel.createStringArrayList(),
                    lastname = parcel.createStringArrayList(),
                    company = parcel.createStringArrayList(),
                    street = parcel.createStringArrayList(),
                    zipCode = parcel.createStringArrayList(),
                    city = parcel.createStringArrayList(),
                    country = parcel.createStringArrayList(),
                    phone = parcel.createStringArrayList(),
                    comment = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<AddressError?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list is written as a null marker, so it reads back as null rather than as an empty
     * list.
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

    /**
     * Each flag is true only when its list is present and holds at least one message. Null and
     * empty both give false, so street = [] makes streetError false.
     */
    val titleError get() = title.orEmpty().isNotEmpty()
    val firstnameError get() = firstname.orEmpty().isNotEmpty()
    val lastnameError get() = lastname.orEmpty().isNotEmpty()
    val companyError get() = company.orEmpty().isNotEmpty()
    val streetError get() = street.orEmpty().isNotEmpty()
    val zipCodeError get() = zipCode.orEmpty().isNotEmpty()
    val cityError get() = city.orEmpty().isNotEmpty()
    val countryError get() = country.orEmpty().isNotEmpty()
    val phoneError get() = phone.orEmpty().isNotEmpty()
    val commentError get() = comment.orEmpty().isNotEmpty()
}
