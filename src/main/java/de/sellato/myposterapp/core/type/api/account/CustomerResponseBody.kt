package de.sellato.myposterapp.core.type.api.account

import com.google.gson.annotations.SerializedName

/**
 * Wrapper class because the server returns the customer in a dedicated object such as { "customer": {CUSTOMER} }.
 */
data class CustomerResponseBody(
    @SerializedName("customer") val data: CustomerResponseData?
)
