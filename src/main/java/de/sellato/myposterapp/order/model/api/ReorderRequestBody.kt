/*
 * JSON request body pairing order_number with article_number; either value may be null.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReorderRequestBody(
    @SerialName("order_number")
    val orderNumber: String?,
    @SerialName("article_number")
    val articleNumber: String?
)
