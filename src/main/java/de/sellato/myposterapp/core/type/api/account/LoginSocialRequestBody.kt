/*
 * Social login body carrying one token under the JSON key token.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

data class LoginSocialRequestBody(
    @SerializedName("token") private val token: String
)
