/*
 * Sign-up body with four required strings: first and last name, email and password, under
 * lowercase JSON keys.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

data class RegisterRequestBody(
    @SerializedName("firstname") private val firstname: String,
    @SerializedName("lastname") private val lastname: String,
    @SerializedName("email") private val email: String,
    @SerializedName("password") private val password: String
)
