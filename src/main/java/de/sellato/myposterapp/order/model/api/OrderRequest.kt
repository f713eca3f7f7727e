/*
 * Describes an order's JSON body as one object: eight lists of article kinds, a voucher code, a
 * shipping option, an optional desired shipping country, and two boolean switches for paid order
 * review and logo removal.
 */
package de.sellato.myposterapp.order.model.api

import de.sellato.myposterapp.order.model.api.accessory.RequestAccessory
import de.sellato.myposterapp.order.model.api.photobox.RequestPhotobox
import de.sellato.myposterapp.order.model.api.product.RequestArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so an order with no photobooks simply leaves that key out when
 * decoding. The voucher code, shipping option, country and both flags have no default, so with
 * standard Json settings their keys must be present; a null country still needs its key.
 */
@Serializable
data class OrderRequest(
    val articles: List<RequestArticle> = emptyList(),
    @SerialName("photobox_articles")
    val photoboxes: List<RequestPhotobox> = emptyList(),
    val accessories: List<RequestAccessory> = emptyList(),
    @SerialName("reordered_articles")
    val reorderedArticles: List<RequestReorderedArticle> = emptyList(),
    @SerialName("photobook_articles")
    val photobookArticles: List<RequestPhotobookArticle> = emptyList(),
    @SerialName("calendar_articles")
    val calendarArticles: List<RequestCalendarArticle> = emptyList(),
    @SerialName("card_articles")
    val cardArticles: List<RequestCardArticle> = emptyList(),
    @SerialName("gift_voucher_articles")
    val giftVoucherArticles: List<RequestGiftVoucherArticle> = emptyList(),
    @SerialName("voucher_code")
    val voucherCode: String,
    @SerialName("shipping_option")
    val shippingOption: String,
    @SerialName("desired_shipping_country")
    val desiredShippingCountry: String?,
    @SerialName("paid_order_review")
    val paidOrderReviewEnabled: Boolean,
    @SerialName("logo_removal")
    val logoRemovalEnabled: Boolean
)
