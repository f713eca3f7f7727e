/*
 * Describes one gift voucher article for an order request, serialized with kotlinx.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The number property is read and written under the serialized key value.
 */
@Serializable
class RequestGiftVoucherArticle(
    val id: String,
    @SerialName("value") val number: Int,
    val quantity: Int,
    val design: String,
)
