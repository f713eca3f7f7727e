/*
 * Holds one accessory line of an order response, which Gson fills from the annotated JSON keys and
 * callers read through OrderResponseArticle. Every field starts at null or zero, so a key missing
 * from the JSON keeps that default. The hand-written equals, hashCode and toString cover the same
 * fields in the same order.
 */
package de.sellato.myposterapp.core.type.api.order.accessory

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.OrderResponseArticle

class ResponseAccessory : OrderResponseArticle {
    @SerializedName("id") override var id: String? = null
    @SerializedName("number") var number: String? = null
    @SerializedName("name") override var name: String? = null
    @SerializedName("sku") override var sku: String? = null
    @SerializedName("quantity") override var quantity: Int = 0
    @SerializedName("price_current") override var priceCurrent: Float = 0.toFloat()
    /**
     * No original price is read for an accessory, so this always returns the current price and is
     * left out of equals and hashCode.
     */
    override val priceOriginal: Float
        get() = priceCurrent

    @SerializedName("price_current_net_euro") override var priceCurrentNetEuro: Float = 0.toFloat()
    @SerializedName("xmas_message") override var xmasMessage: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseAccessory) return false

        if (id != other.id) return false
        if (number != other.number) return false
        if (name != other.name) return false
        if (sku != other.sku) return false
        if (quantity != other.quantity) return false
        // compareTo gives a total order, so NaN equals NaN and 0.0 differs from -0.0, which keeps
        // equals in step with Float.hashCode below.
        if (priceCurrent.compareTo(other.priceCurrent) != 0) return false
        if (priceCurrentNetEuro.compareTo(other.priceCurrentNetEuro) != 0) return false
        if (xmasMessage != other.xmasMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds fields in equals order with multiplier 31, and a null adds 0; with id null, result
        // is 0 before number is folded in.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + quantity
        result = 31 * result + priceCurrent.hashCode()
        result = 31 * result + priceCurrentNetEuro.hashCode()
        result = 31 * result + (xmasMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseAccessory(" +
                "id=$id, " +
                "number=$number, " +
                "name=$name, " +
                "sku=$sku, " +
                "quantity=$quantity, " +
                "priceCurrent=$priceCurrent, " +
                "priceCurrentNetEuro=$priceCurrentNetEuro, " +
                "xmasMessage=$xmasMessage" +
                ")"
    }
}
