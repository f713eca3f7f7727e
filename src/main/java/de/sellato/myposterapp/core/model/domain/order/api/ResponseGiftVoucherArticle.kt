/*
 * Holds one gift voucher line item of an order response, mapping snake_case serialized keys to
 * properties and being parcelable for passing between Android components.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only number and imageUrl add fields beyond the OrderResponseArticle properties that the other
 * parameters override.
 */
@Parcelize
@Serializable
data class ResponseGiftVoucherArticle(
    override val id: String,
    val number: String,
    override val name: String,
    @SerialName("image_url") val imageUrl: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current") override val priceCurrent: Float,
    @SerialName("price_original") override val priceOriginal: Float,
    @SerialName("price_current_net_euro") override val priceCurrentNetEuro: Float,
    @SerialName("xmas_message") override val xmasMessage: String?
) : OrderResponseArticle, Parcelable
