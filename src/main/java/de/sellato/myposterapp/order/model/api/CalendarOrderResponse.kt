/*
 * Serializable holder that maps the serialized key "id" onto the articleNumber property.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CalendarOrderResponse(
    @SerialName("id")
    val articleNumber: String
)
