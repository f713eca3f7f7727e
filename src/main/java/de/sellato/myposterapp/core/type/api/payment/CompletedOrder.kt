/*
 * Holds an order returned after payment, filled in by Gson from the JSON keys named in each
 * annotation. All fields are private, so code outside the class reaches them only through the
 * value-based toString, equals and hashCode below, which all cover the same seven fields.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

class CompletedOrder {

    @SerializedName("number")
    private var number: String? = null

    @SerializedName("number_secret")
    private var secret: String? = null

    @SerializedName("channel")
    private var channel: String? = null

    @SerializedName("locale")
    private var locale: String? = null

    @SerializedName("currency")
    private var currency: String? = null

    @SerializedName("price_current")
    private var priceCurrent: Float = 0f

    @SerializedName("price_original")
    private var priceOriginal: Float = 0f

    override fun toString(): String {
        return "CompletedOrder(number=$number, secret=$secret, channel=$channel, locale=$locale, currency=$currency, " +
                "priceCurrent=$priceCurrent, priceOriginal=$priceOriginal)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedOrder) return false

        if (number != other.number) return false
        if (secret != other.secret) return false
        if (channel != other.channel) return false
        if (locale != other.locale) return false
        if (currency != other.currency) return false
        // Float.compare is used instead of != so two NaN prices count as equal and 0.0 and -0.0
        // count as different. This matches the Float.hashCode used below.
        if (java.lang.Float.compare(priceCurrent, other.priceCurrent) != 0) return false
        if (java.lang.Float.compare(priceOriginal, other.priceOriginal) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field with the usual multiplier of 31, and a null string adds 0. For example,
        // number "A" alone gives 65, and each later field multiplies the running result by 31
        // before adding its own hash.
        var result = number?.hashCode() ?: 0
        result = 31 * result + (secret?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + priceCurrent.hashCode()
        result = 31 * result + priceOriginal.hashCode()
        return result
    }
}
