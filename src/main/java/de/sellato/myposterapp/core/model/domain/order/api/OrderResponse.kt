/*
 * Holds an order response decoded by kotlinx serialization from snake_case JSON keys, mapped
 * through the SerialName annotations, and passed between Android components as a Parcelable. Seven
 * article collections of different types sit side by side. getList merges them into one untyped
 * list in a fixed order, and size counts the same seven collections. Vouchers, shipping options,
 * payment types and summary items travel alongside and stay out of the merged list.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.order.ShippingOption
import de.sellato.myposterapp.core.model.domain.order.Voucher
import de.sellato.myposterapp.core.model.domain.order.api.accessory.ResponseAccessory
import de.sellato.myposterapp.core.model.domain.order.api.photobox.ResponsePhotobox
import de.sellato.myposterapp.core.model.domain.order.api.product.ResponseProduct
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import timber.log.Timber

/**
 * Every list field has no default, so it must be present when decoding; only
 * desiredShippingCountry may be null. paymentTypes keeps its keys in insertion order as a
 * LinkedHashMap.
 */
@Parcelize
@Serializable
data class OrderResponse(
    val order: ResponseOrder,
    val articles: ArrayList<ResponseProduct>,
    @SerialName("photobox_articles")
    val photoboxes: ArrayList<ResponsePhotobox>,
    val accessories: ArrayList<ResponseAccessory>,
    @SerialName("reordered_articles")
    val reorderedArticles: ArrayList<ResponseReorderedArticle>,
    @SerialName("photobook_articles")
    val photobooks: ArrayList<ResponsePhotobookArticle>,
    @SerialName("calendar_articles")
    val calendars: ArrayList<ResponseCalendarArticle>,
    @SerialName("gift_voucher_articles")
    val giftVouchers: ArrayList<ResponseGiftVoucherArticle>,
    val vouchers: ArrayList<Voucher>,
    @SerialName("shipping_options")
    val shippingOptions: ArrayList<ShippingOption>,
    @SerialName("shipping_countries")
    val shippingCountries: ArrayList<String>,
    @SerialName("payment_types")
    val paymentTypes: LinkedHashMap<String, List<String>>,
    @SerialName("order_summary")
    val orderSummary: ArrayList<OrderSummaryItem>,
    @SerialName("desired_shipping_country")
    val desiredShippingCountry: String?
) : Parcelable {
    /**
     * Builds a new list on each call in a fixed order: articles, photoboxes, accessories,
     * reordered articles, photobooks, calendars, then gift vouchers.
     */
    fun getList(): ArrayList<Any> {
        val list = ArrayList<Any>()

        // A null collection is logged with Timber at info level and skipped, so the result just
        // lacks those items.
        if (articles == null) {
            Timber.i("OrderResponse.list: articles is null")
        } else {
            list.addAll(articles)
        }
        if (photoboxes == null) {
            Timber.i("OrderResponse.list: photoboxes is null")
        } else {
            list.addAll(photoboxes)
        }
        if (accessories == null) {
            Timber.i("OrderResponse.list: accessories is null")
        } else {
            list.addAll(accessories)
        }
        if (reorderedArticles == null) {
            Timber.i("OrderResponse.list: reorderedArticles is null")
        } else {
            list.addAll(reorderedArticles)
        }
        if (photobooks == null) {
            Timber.i("OrderResponse.list: photobookArticles is null")
        } else {
            list.addAll(photobooks)
        }
        if (calendars == null) {
            Timber.i("OrderResponse.list: calendarArticles is null")
        } else {
            list.addAll(calendars)
        }
        if (giftVouchers == null) {
            Timber.i("OrderResponse.list: giftVoucherArticles is null")
        } else {
            list.addAll(giftVouchers)
        }

        return list
    }

    /**
     * Returns the first option flagged selected; if none is, first throws NoSuchElementException.
     */
    val selectedShippingOption: ShippingOption get() = shippingOptions.first { it.selected }

    /**
     * Sums the collections getList merges; for example, 2 articles, 1 photobox and 3 calendars
     * give 6, matching getList().size.
     */
    val size: Int get() = 0 + articles.size + photoboxes.size + accessories.size + reorderedArticles.size +
            photobooks.size + calendars.size + giftVouchers.size
}
