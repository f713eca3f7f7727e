/*
 * Sends any JSON object, serialized under the key details, as a request body.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class AdyenPaymentDetailsRequest(
    @SerialName("details")
    val details: JsonObject
)
