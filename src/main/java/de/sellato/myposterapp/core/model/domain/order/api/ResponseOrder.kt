/*
 * Holds one order as the API returns it: kotlinx.serialization decodes it from JSON, and Parcelize
 * generates the Parcelable code, so the same object can travel in an Android Bundle or Intent.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each snake_case JSON key to its camelCase property, and the two xmas fields are
 * nullable, so a JSON null decodes into them without error.
 */
@Serializable
@Parcelize
data class ResponseOrder(
    val number: String,
    val channel: String,
    val locale: String,
    val currency: String,
    @SerialName("price_current")
    val priceCurrent: Float,
    @SerialName("price_original")
    val priceOriginal: Float,
    @SerialName("price_shipping")
    val priceShipping: Float,
    @SerialName("price_tax")
    val priceTax: Float,
    @SerialName("voucher_discount")
    val voucherDiscount: Float,
    @SerialName("price_current_net_euro")
    val priceCurrentNetEuro: Float,
    @SerialName("price_shipping_net_euro")
    val priceShippingNetEuro: Float,
    @SerialName("voucher_discount_net_euro")
    val voucherDiscountNetEuro: Float,

    @SerialName("xmas_message")
    val xmasMessageTranslationKey: String?,
    @SerialName("xmas_message_color")
    val xmasMessageColorString: String?
) : Parcelable
