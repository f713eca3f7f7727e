/*
 * Update body for a customer's profile and password. All seven fields are nullable, unlike
 * RegisterRequestBody's required strings.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.payment.CustomerTitle
import java.util.Date

/**
 * Passwords travel as password_old and password_new; title reuses the payment CustomerTitle type.
 */
data class PutCustomerRequestBody(
    @SerializedName("title") private val title: CustomerTitle?,
    @SerializedName("firstname") private val firstname: String?,
    @SerializedName("lastname") private val lastname: String?,
    @SerializedName("email") private val email: String?,
    @SerializedName("birthday") private val birthday: Date?,
    @SerializedName("password_old") private val oldPassword: String?,
    @SerializedName("password_new") private val newPassword: String?
)
