/*
 * Serializable request body holding a raw JSON payment method plus a return URL.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class AdyenPaymentRequest(val paymentMethod: JsonObject, val returnUrl: String)
