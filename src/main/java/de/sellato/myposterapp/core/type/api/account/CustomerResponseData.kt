/*
 * Gson model of the customer object that CustomerResponseBody wraps. toCustomer converts it to the
 * payment Customer type.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.api.payment.CustomerTitle
import java.util.Date

data class CustomerResponseData(
    @SerializedName("id") private val id: Int,
    @SerializedName("title") private val title: CustomerTitle?,
    @SerializedName("firstname") private val firstname: String,
    @SerializedName("lastname") private val lastname: String,
    @SerializedName("email") private val email: String,
    @SerializedName("birthday") private val birthday: Date?,
    @SerializedName("has_password") private val hasPassword: Boolean,
    @SerializedName("is_account_created") val accountCreated: Boolean?
) {
    /**
     * Passes seven fields in constructor order. accountCreated is not passed, so a caller that
     * needs it must read it from this object before converting.
     */
    fun toCustomer(): Customer {
        return Customer(
            id,
            title,
            firstname,
            lastname,
            email,
            birthday,
            hasPassword
        )
    }
}
