/*
 * Push registration body with one token; a plain class, not data class.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

class PushRegistrationBody(
    @SerializedName("token") private val token: String
)
