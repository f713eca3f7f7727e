/*
 * Carries the JSON body of an order request: one list for each kind of item, plus voucher code,
 * shipping option and an optional desired shipping country. The @SerialName annotations map
 * properties to snake_case keys, while articles and accessories keep their property names.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import de.sellato.myposterapp.core.model.domain.order.api.accessory.RequestAccessory
import de.sellato.myposterapp.core.model.domain.order.api.photobox.RequestPhotobox
import de.sellato.myposterapp.core.model.domain.order.api.product.RequestArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key present; desiredShippingCountry alone
 * accepts null.
 */
@Serializable
data class OrderRequest(
    val articles: List<RequestArticle>,
    @SerialName("photobox_articles") val photoboxes: List<RequestPhotobox>,
    val accessories: List<RequestAccessory>,
    @SerialName("reordered_articles") val reorderedArticles: List<RequestReorderedArticle>,
    @SerialName("photobook_articles") val photobookArticles: List<RequestPhotobookArticle>,
    @SerialName("calendar_articles") val calendarArticles: List<RequestCalendarArticle>,
    @SerialName("gift_voucher_articles") val giftVoucherArticles: List<RequestGiftVoucherArticle>,
    @SerialName("voucher_code") val voucherCode: String,
    @SerialName("shipping_option") val shippingOption: String,
    @SerialName("desired_shipping_country") val desiredShippingCountry: String?
)
