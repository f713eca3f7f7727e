/*
 * Request body sending a single email under the JSON key email.
 */
package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

data class EmailStatusRequestBody(
    @SerializedName("email") private val email: String
)
