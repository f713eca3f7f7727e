/*
 * Cart article that points to an article by id and number, with a fixed type, and cannot be
 * edited. setQuantity returns a copy, and toRequestReorderedArticle passes id, number and quantity
 * into the request unchanged.
 */
package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.order.RequestReorderedArticle

data class ReorderedArticle(
    @SerializedName("id") override val id: String,
    @SerializedName("number") val number: String,
    @SerializedName("quantity") override val quantity: Int = 1
) : Article() {

    /*
     * Cart
     */

    override val type: String get() = "reordered-article"

    override fun isEditable(): Boolean = false

    override fun setQuantity(quantity: Int): Article {
        return this.copy(quantity = quantity)
    }

    fun toRequestReorderedArticle(): RequestReorderedArticle {
        return RequestReorderedArticle(id = id, number = number, quantity = quantity)
    }
}
