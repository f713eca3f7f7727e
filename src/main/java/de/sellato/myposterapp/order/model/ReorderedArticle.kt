/*
 * Models a reordered article identified by number. It can be serialized to JSON and parcelled,
 * changing its quantity yields a new copy, and it converts to a request object that carries only
 * id, number and quantity.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.order.model.api.RequestReorderedArticle
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ReorderedArticle(
    override val id: String,
    @Serializable(DateSerializer::class) override val timestamp: Date = Date(),
    override val number: String,
    override val quantity: Int = 1,
    @SerialName("product_type")
    val productType: ProductType? = null
) : ArticleWithNumber(), Parcelable {

    override val type: String
        get() = TYPE

    /**
     * Only calendars and photobooks are editable; a null product type, which is the default,
     * yields false.
     */
    override val isEditable: Boolean
        get() = when (productType) {
            ProductType.Calendar, ProductType.Photobook -> true
            else -> false
        }

    /**
     * Returns a new copy instead of changing this instance, so callers must keep the returned
     * value.
     */
    override fun setQuantity(quantity: Int): Article {
        return copy(quantity = quantity)
    }

    fun toRequestReorderedArticle(): RequestReorderedArticle {
        return RequestReorderedArticle(
            id = id,
            number = number,
            quantity = quantity
        )
    }

    companion object {
        /**
         * A fixed tag that `type` returns for every instance.
         */
        private const val TYPE = "reordered-article"
    }
}
