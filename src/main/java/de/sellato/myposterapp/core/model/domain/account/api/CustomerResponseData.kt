/*
 * Holds a customer record decoded from the account API and turns it into the domain Customer
 * through toCustomer. JSON keys are mapped through SerialName and DateSerializer.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * A missing title key decodes to CustomerTitle.NONE. Birthday and accountCreated accept null.
 */
@Serializable
data class CustomerResponseData(
    val id: Long,
    val title: CustomerTitle = CustomerTitle.NONE,
    val firstname: String,
    val lastname: String,
    val email: String,
    @Serializable(with = DateSerializer::class)
    val birthday: Date?,
    @SerialName("has_password")
    val hasPassword: Boolean,
    @SerialName("is_account_created")
    val accountCreated: Boolean?,
) {
    /**
     * Copies the fields one by one, renaming firstname and lastname to camel case.
     */
    fun toCustomer() = Customer(
        id = id,
        title = title,
        firstName = firstname,
        lastName = lastname,
        email = email,
        birthday = birthday,
        hasPassword = hasPassword
    )
}
