/*
 * Describes one photobook article for an order request, serialized with kotlinx.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The virtualProductType property maps to virtual_product_type and may be null.
 */
@Serializable
class RequestPhotobookArticle(
    val id: String,
    val number: String,
    val quantity: Int,
    @SerialName("virtual_product_type") val virtualProductType: String?,
)
