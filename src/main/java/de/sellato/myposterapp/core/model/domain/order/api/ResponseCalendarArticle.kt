/*
 * Models one calendar article in an order API response, decoded by kotlinx.serialization from
 * snake_case JSON keys and passed between Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ResponseCalendarArticle(
    override val id: String,
    val number: String,
    override val name: String,
    @SerialName("image_url")
    val imageUrl: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current") override val priceCurrent: Float,
    @SerialName("price_original") override val priceOriginal: Float,
    @SerialName("price_current_net_euro") override val priceCurrentNetEuro: Float,
    @SerialName("xmas_message") override val xmasMessage: String?,
) : Parcelable, OrderResponseArticle {
    /**
     * The empty companion gives a receiver for extension functions on
     * ResponseCalendarArticle.Companion.
     */
    companion object
}
