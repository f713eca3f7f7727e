/*
 * The order header as parsed by Gson: number, channel, locale, currency, a set of Float prices and
 * discounts, and a Christmas message key with an optional hex colour. Prices default to 0 and
 * strings to null, and the setters are private, so only deserialisation fills them.
 * xmasMessageColor turns the stored colour string into an Android colour int. Equality and hashing
 * use the raw string.
 */
package de.sellato.myposterapp.core.type.api.order

import android.graphics.Color

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.util.ColorHelpers

class ResponseOrder {
    @SerializedName("number") var number: String? = null
        private set
    /**
     * Private, and read only by equality, hashing and toString.
     */
    @SerializedName("channel") private val channel: String? = null
    @SerializedName("locale") var locale: String? = null
        private set
    @SerializedName("currency") var currency: String? = null
        private set
    /**
     * Every Float amount stays 0 when its key is missing, so a real 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("price_current") var priceCurrent: Float = 0.toFloat()
        private set
    @SerializedName("price_original") var priceOriginal: Float = 0.toFloat()
        private set
    @SerializedName("price_shipping") var priceShipping: Float = 0.toFloat()
        private set
    @SerializedName("price_tax") var priceTax: Float = 0.toFloat()
        private set
    @SerializedName("voucher_discount") var voucherDiscount: Float = 0.toFloat()
        private set
    @SerializedName("price_current_net_euro") var priceCurrentNetEuro: Float = 0.toFloat()
        private set
    @SerializedName("price_shipping_net_euro") var priceShippingNetEuro:Float = 0.toFloat()
        private set
    @SerializedName("voucher_discount_net_euro") var voucherDiscountNetEuro: Float = 0.toFloat()
        private set
    @SerializedName("xmas_message") var xmasMessageTranslationKey: String? = null
        private set
    @SerializedName("xmas_message_color") private val xmasMessageColorString: String? = null

    /**
     * Returns Color.BLACK when the response had no colour. Otherwise ColorHelpers.hexToInt
     * converts the string on every read, because the result is not cached.
     */
    val xmasMessageColor: Int
        get() = if (xmasMessageColorString == null) Color.BLACK else ColorHelpers.hexToInt(xmasMessageColorString)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ResponseOrder) return false

        // Each Float is compared with compareTo, so NaN matches NaN and 0.0 differs from -0.0. The
        // colour is compared as the raw string, so two strings for the same colour that are
        // written differently make the objects unequal.
        return number == other.number && channel == other.channel && locale == other.locale && currency == other.currency && priceCurrent.compareTo(other.priceCurrent) == 0 && priceOriginal.compareTo(other.priceOriginal) == 0 && priceShipping.compareTo(other.priceShipping) == 0 && priceTax.compareTo(other.priceTax) == 0 && voucherDiscount.compareTo(other.voucherDiscount) == 0 && priceCurrentNetEuro.compareTo(other.priceCurrentNetEuro) == 0 && priceShippingNetEuro.compareTo(other.priceShippingNetEuro) == 0 && voucherDiscountNetEuro.compareTo(other.voucherDiscountNetEuro) == 0 && xmasMessageTranslationKey == other.xmasMessageTranslationKey && xmasMessageColorString == other.xmasMessageColorString
    }

    /**
     * Mixes all fourteen fields with multiplier 31, in the same order that equals checks them.
     * Null strings count as 0.
     */
    override fun hashCode(): Int {
        var result = number?.hashCode() ?: 0
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + priceCurrent.hashCode()
        result = 31 * result + priceOriginal.hashCode()
        result = 31 * result + priceShipping.hashCode()
        result = 31 * result + priceTax.hashCode()
        result = 31 * result + voucherDiscount.hashCode()
        result = 31 * result + priceCurrentNetEuro.hashCode()
        result = 31 * result + priceShippingNetEuro.hashCode()
        result = 31 * result + voucherDiscountNetEuro.hashCode()
        result = 31 * result + (xmasMessageTranslationKey?.hashCode() ?: 0)
        result = 31 * result + (xmasMessageColorString?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "ResponseOrder(number=$number, channel=$channel, locale=$locale, currency=$currency, priceCurrent=$priceCurrent, priceOriginal=$priceOriginal, priceShipping=$priceShipping, priceTax=$priceTax, voucherDiscount=$voucherDiscount, priceCurrentNetEuro=$priceCurrentNetEuro, priceShippingNetEuro=$priceShippingNetEuro, voucherDiscountNetEuro=$voucherDiscountNetEuro, xmasMessageTranslationKey=$xmasMessageTranslationKey, xmasMessageColorString=$xmasMessageColorString)"
}
