/*
 * Reply to an email check; hasSocialLogin stays private, unlike emailExists and hasPassword.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

data class EmailStatusResponseBody(
    @SerializedName("email_exists") val emailExists: Boolean,
    @SerializedName("has_password") val hasPassword: Boolean,
    @SerializedName("has_social_login") private val hasSocialLogin: Boolean
)
