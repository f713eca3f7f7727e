/*
 * Serializable article entry holding only id, number and quantity, with no virtual product type
 * field.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.Serializable

@Serializable
class RequestReorderedArticle(
    val id: String,
    val number: String,
    val quantity: Int
)
