/*
 * Holds the single result string that Gson reads from a setup response.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

data class SetupAdyenResponse(
    @SerializedName("result")
    private val result: String
)
