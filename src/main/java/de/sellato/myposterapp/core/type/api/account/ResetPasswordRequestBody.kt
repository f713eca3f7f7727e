/*
 * Password reset request body holding just the email to reset.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

data class ResetPasswordRequestBody(
    @SerializedName("email") private val email: String
)
