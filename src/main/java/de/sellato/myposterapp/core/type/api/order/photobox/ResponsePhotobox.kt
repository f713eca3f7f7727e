/*
 * Holds one photobox line of an order response, which Gson fills from the annotated JSON keys and
 * callers read through OrderResponseArticle. Every field starts at null or zero, so a missing key
 * keeps that default. The hand-written equals, hashCode and toString cover all ten fields in the
 * same order, so equal objects hash alike.
 */
package de.sellato.myposterapp.core.type.api.order.photobox

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.OrderResponseArticle

class ResponsePhotobox : OrderResponseArticle {
    @SerializedName("id") override var id: String? = null
    @SerializedName("number") var number: String? = null
    @SerializedName("name") override var name: String? = null
    @SerializedName("sku") override var sku: String? = null
    @SerializedName("quantity") override var quantity: Int = 0
    @SerializedName("price_current") override var priceCurrent: Float = 0.toFloat()
    /**
     * Read from its own key, so it can differ from priceCurrent, and it takes part in equality and
     * hashing.
     */
    @SerializedName("price_original") override var priceOriginal: Float = 0.toFloat()
    @SerializedName("price_current_net_euro") override var priceCurrentNetEuro: Float = 0.toFloat()
    /**
     * Typed as Any, so Gson leaves each element as a generic JSON value such as a map, list,
     * string or number.
     */
    @SerializedName("photobox_photo_images") var images: List<Any>? = null
    @SerializedName("xmas_message") override var xmasMessage: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponsePhotobox) return false

        if (id != other.id) return false
        if (number != other.number) return false
        if (name != other.name) return false
        if (sku != other.sku) return false
        if (quantity != other.quantity) return false
        // compareTo gives a total order, so NaN equals NaN and 0.0 differs from -0.0, in step with
        // Float.hashCode.
        if (priceCurrent.compareTo(other.priceCurrent) != 0) return false
        if (priceOriginal.compareTo(other.priceOriginal) != 0) return false
        if (priceCurrentNetEuro.compareTo(other.priceCurrentNetEuro) != 0) return false
        // List equality compares element by element, so two separately parsed identical lists
        // match, and two nulls also match.
        if (images != other.images) return false
        if (xmasMessage != other.xmasMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + quantity
        result = 31 * result + priceCurrent.hashCode()
        result = 31 * result + priceOriginal.hashCode()
        result = 31 * result + priceCurrentNetEuro.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (xmasMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponsePhotobox(" +
                "id=$id, " +
                "number=$number, " +
                "name=$name, " +
                "sku=$sku, " +
                "quantity=$quantity, " +
                "priceCurrent=$priceCurrent, " +
                "priceOriginal=$priceOriginal, " +
                "priceCurrentNetEuro=$priceCurrentNetEuro, " +
                "images=$images, " +
                "xmasMessage=$xmasMessage" +
                ")"
    }
}
