/*
 * A request body that names an order and an article by number, both nullable, for a reorder call.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

class ReorderRequestBody(
    @SerializedName("order_number") private val orderNumber: String?,
    @SerializedName("article_number") private val articleNumber: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ReorderRequestBody) return false

        return orderNumber == other.orderNumber && articleNumber == other.articleNumber
    }

    /**
     * hashCode on a null String returns 0, so two null numbers hash to 0*31+0 = 0.
     */
    override fun hashCode() = orderNumber.hashCode().times(31).plus(articleNumber.hashCode())
    override fun toString() = "ReorderRequestBody(orderNumber=$orderNumber, articleNumber=$articleNumber)"
}
