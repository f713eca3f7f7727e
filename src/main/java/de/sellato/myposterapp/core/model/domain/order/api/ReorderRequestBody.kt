/*
 * Request body with nullable order and article numbers, serialized under snake_case keys.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReorderRequestBody(@SerialName("order_number") val orderNumber: String?, @SerialName("article_number") val articleNumber: String?) {
    /**
     * Article-only form: orderNumber is set to null.
     */
    constructor(articleNumber: String?) : this(orderNumber = null, articleNumber = articleNumber)
}
