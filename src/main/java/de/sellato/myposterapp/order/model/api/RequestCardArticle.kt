/*
 * Card article entry; without @SerialName, the JSON keys equal the property names.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.Serializable

@Serializable
class RequestCardArticle(
    val id: String,
    val number: String,
    val quantity: Int
)
