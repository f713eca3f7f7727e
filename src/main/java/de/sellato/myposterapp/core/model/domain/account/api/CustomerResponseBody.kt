/*
 * Decodes a response whose JSON key customer is exposed in Kotlin as the data property.
 */
package de.sellato.myposterapp.core.model.domain.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerResponseBody(
    @SerialName("customer")
    val data: CustomerResponseData
)
