/*
 * Holds an address in the form Google Pay returns it and converts it into the app's Address.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import de.sellato.myposterapp.core.data.payment.splitName
import de.sellato.myposterapp.core.model.domain.Address
import kotlinx.serialization.Serializable

/**
 * An address as Google Pay returns it; only name, countryCode and postalCode are always present.
 */
@Serializable
class GooglePayAddress(
    val name: String,
    val address1: String? = null,
    val address2: String? = null,
    val address3: String? = null,
    val locality: String? = null,
    val administrativeArea: String? = null,
    val countryCode: String,
    val postalCode: String,
    val sortingCode: String? = null,
    val phoneNumber: String? = null,
) {
    /**
     * The name is split by splitName. A missing address1 or locality becomes an empty string. The
     * non-blank parts of address2 and address3 are joined with ", ". For example, "Apt 4" and a
     * blank value give "Apt 4", and two blank values give null.
     */
    fun toAddress(): Address {
        val (firstname, lastname) = splitName(name)
        return Address(
            title = null,
            firstname = firstname,
            lastname = lastname,
            company = null,
            street = address1.orEmpty(),
            zipCode = postalCode,
            town = locality.orEmpty(),
            country = countryCode,
            phone = phoneNumber,
            additionalAddress = listOfNotNull(address2, address3).filter { it.isNotBlank() }.joinToString(", ").ifEmpty { null },
        )
    }
}
