/*
 * Holds one product line of an order response, which Gson fills by key. Its public properties are
 * exposed read-only through the OrderResponseArticle overrides, since every setter is private.
 * equals, hashCode and toString are written by hand over the same nine fields.
 */
package de.sellato.myposterapp.core.type.api.order.product

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.OrderResponseArticle

class ResponseProduct : OrderResponseArticle {

    @SerializedName("id")
    override var id: String? = null
        private set

    /**
     * Private and has no getter, yet Gson still fills it, and it counts in equality, hash and
     * string.
     */
    @SerializedName("number")
    private var number: String? = null

    @SerializedName("name")
    override var name: String? = null
        private set

    @SerializedName("sku")
    override var sku: String? = null
        private set

    @SerializedName("quantity")
    override var quantity = 0
        private set

    /**
     * Prices keep 0 when the response lacks their key, because the no-arg constructor runs these
     * initializers before Gson fills the fields.
     */
    @SerializedName("price_current")
    override var priceCurrent = 0f
        private set

    @SerializedName("price_original")
    override var priceOriginal = 0f
        private set

    @SerializedName("price_current_net_euro")
    override var priceCurrentNetEuro = 0f
        private set

    @SerializedName("xmas_message")
    override var xmasMessage: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseProduct) return false
        // Floats are compared with compareTo rather than ==, so NaN matches NaN and 0.0 differs
        // from -0.0, which agrees with toBits in hashCode.
        return (id == other.id
                && number == other.number
                && name == other.name
                && sku == other.sku
                && quantity == other.quantity
                && priceCurrent.compareTo(other.priceCurrent) == 0
                && priceOriginal.compareTo(other.priceOriginal) == 0
                && priceCurrentNetEuro.compareTo(other.priceCurrentNetEuro) == 0
                && xmasMessage == other.xmasMessage)
    }

    /**
     * Folds each field with the multiplier 31, where null strings add 0 and floats add their bit
     * pattern. For example, with only id set to "a" (hash 97), the result is 97 times 31 eight
     * times over, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (number?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + quantity
        result = 31 * result + priceCurrent.toBits()
        result = 31 * result + priceOriginal.toBits()
        result = 31 * result + priceCurrentNetEuro.toBits()
        result = 31 * result + (xmasMessage?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the private number, and a null field shows as the text null.
     */
    override fun toString(): String {
        return "ResponseProduct(id=$id, number=$number, name=$name, sku=$sku, quantity=$quantity, priceCurrent=$priceCurrent, priceOriginal=$priceOriginal, priceCurrentNetEuro=$priceCurrentNetEuro, xmasMessage=$xmasMessage)"
    }
}
