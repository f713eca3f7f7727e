/*
 * Holds one photobook article from an order response, filled by Gson from the JSON key in each
 * SerializedName annotation.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves null, 0 or 0f; number and imageUrl are
 * private and readable only inside this class.
 */
data class ResponsePhotobookArticle(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("number")
    private val number: String? = null,
    @SerializedName("name")
    override val name: String? = null,
    @SerializedName("image_url")
    private val imageUrl: String? = null,
    @SerializedName("sku")
    override val sku: String? = null,
    @SerializedName("quantity")
    override val quantity: Int = 0,
    @SerializedName("price_current")
    override val priceCurrent: Float = 0f,
    @SerializedName("price_original")
    override val priceOriginal: Float = 0f,
    @SerializedName("price_current_net_euro")
    override val priceCurrentNetEuro: Float = 0f,
    @SerializedName("xmas_message")
    override val xmasMessage: String? = null,
) : OrderResponseArticle
