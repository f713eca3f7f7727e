/*
 * Describes a completed order decoded by kotlinx.serialization, with the current and original
 * prices kept as floats.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The secret and both prices map from snake_case JSON keys.
 */
@Serializable
class CompletedOrder(
    val number: String,
    @SerialName("number_secret")
    val secret: String,
    val channel: String,
    val locale: String,
    val currency: String,
    @SerialName("price_current")
    val priceCurrent: Float,
    @SerialName("price_original")
    val priceOriginal: Float,
)
