/*
 * Holds an accessory line from the order response as a value that kotlinx.serialization can read
 * from JSON and Android can pass as a Parcelable, with the derived price and edit fields computed
 * from stored ones.
 */
package de.sellato.myposterapp.order.model.api.accessory

import android.os.Parcelable

import de.sellato.myposterapp.order.model.OrderMessage
import de.sellato.myposterapp.order.model.api.OrderResponseArticle

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing messages field decodes as an empty list.
 */
@Parcelize
@Serializable
data class ResponseAccessory(
        override val id: String,
        val number: String,
        override val name: String,
        override val category: String,
        override val sku: String,
        override val quantity: Int,
        @SerialName("price_current") override val priceCurrent: Float,
        @SerialName("price_current_net_euro") override val priceCurrentNetEuro: Float,
        override val messages: List<OrderMessage> = emptyList()
) : OrderResponseArticle, Parcelable {
    /**
     * Accessories always report as not editable.
     */
    override val editable: Boolean
        get() = false

    /**
     * Original price equals the current one, so no reduction appears.
     */
    override val priceOriginal: Float
        get() = priceCurrent

    /**
     * Float division by the Int quantity: 10.0 over 4 gives 2.5; quantity 0 yields Infinity or
     * NaN, not an exception.
     */
    override val priceCurrentPerPiece: Float
        get() = priceCurrent / quantity
}
