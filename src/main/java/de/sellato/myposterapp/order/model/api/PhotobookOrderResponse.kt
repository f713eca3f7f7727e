/*
 * Deserializes a response whose only field, article_number, becomes articleNumber.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookOrderResponse(
    @SerialName("article_number") val articleNumber: String
)
