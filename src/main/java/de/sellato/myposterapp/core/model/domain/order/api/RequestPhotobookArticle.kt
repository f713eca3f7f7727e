/*
 * Serializable article entry with id, number and quantity; the nullable virtual product type is
 * read and written under the key virtual_product_type.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RequestPhotobookArticle(
    val id: String,
    val number: String,
    val quantity: Int,
    @SerialName("virtual_product_type")
    val virtualProductType: String?
)
