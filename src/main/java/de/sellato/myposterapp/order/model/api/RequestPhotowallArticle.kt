/*
 * Describes one photowall article for an order request; property names serve as serialized keys.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.Serializable

@Serializable
class RequestPhotowallArticle(
    val id: String,
    val number: String,
    val quantity: Int,
)
