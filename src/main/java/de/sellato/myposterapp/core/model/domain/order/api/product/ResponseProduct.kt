/*
 * Holds one ordered product decoded from an order response. It exposes the product through
 * OrderResponseArticle and is Parcelable, so it can be passed between Android components.
 */
package de.sellato.myposterapp.core.model.domain.order.api.product

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.order.api.OrderResponseArticle
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys match the property names, except for the four fields with SerialName. No property has
 * a default value, and only xmasMessage accepts null.
 */
@Serializable
@Parcelize
data class ResponseProduct(
    override val id: String,
    val number: String,
    override val name: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current") override val priceCurrent: Float,
    @SerialName("price_original") override val priceOriginal: Float,
    @SerialName("price_current_net_euro") override val priceCurrentNetEuro: Float,
    @SerialName("xmas_message") override val xmasMessage: String?,
) : OrderResponseArticle, Parcelable
