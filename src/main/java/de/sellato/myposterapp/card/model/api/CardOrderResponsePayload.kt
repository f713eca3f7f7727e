/*
 * Deserializes a card order response, mapping the JSON "id" field to articleNumber.
 */
package de.sellato.myposterapp.card.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CardOrderResponsePayload(
    @SerialName("id")
    val articleNumber: String,
)
