/*
 * Holds the client token returned by the server, which may be null.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

data class BraintreeToken(
    @SerializedName("token")
    val token: String? = null
)
