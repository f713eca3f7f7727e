/*
 * Email-and-password login body; private fields reach JSON through Gson reflection.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

data class LoginRequestBody(
    @SerializedName("email") private val email: String,
    @SerializedName("password") private val password: String
)
