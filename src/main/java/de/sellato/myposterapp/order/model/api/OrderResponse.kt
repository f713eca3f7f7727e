/*
 * Holds an order response decoded by kotlinx.serialization and passed between Android components
 * as a Parcelable. Only order is required; every other collection defaults to empty, so a missing
 * JSON key decodes to an empty list or map. The getters recompute from these lists on each access
 * and store nothing.
 */
package de.sellato.myposterapp.order.model.api

import android.os.Parcelable
import de.sellato.myposterapp.order.model.ShippingOption
import de.sellato.myposterapp.order.model.Voucher
import de.sellato.myposterapp.order.model.api.accessory.ResponseAccessory
import de.sellato.myposterapp.order.model.api.photobox.ResponsePhotobox
import de.sellato.myposterapp.order.model.api.product.ResponseProduct
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OrderResponse(
    val order: ResponseOrder,
    val articles: List<ResponseProduct> = emptyList(),
    @SerialName("photobox_articles") val photoboxes: List<ResponsePhotobox> = emptyList(),
    val accessories: List<ResponseAccessory> = emptyList(),
    @SerialName("reordered_articles") val reorderedArticles: List<ResponseReorderedArticle> = emptyList(),
    @SerialName("photobook_articles") val photobooks: List<ResponsePhotobookArticle> = emptyList(),
    @SerialName("calendar_articles") val calendars: List<ResponseCalendarArticle> = emptyList(),
    @SerialName("card_articles") val cards: List<ResponseCardArticle> = emptyList(),
    @SerialName("gift_voucher_articles") val giftVouchers: List<ResponseGiftVoucherArticle> = emptyList(),
    val vouchers: List<Voucher> = emptyList(),
    @SerialName("shipping_options") val shippingOptions: List<ShippingOption> = emptyList(),
    @SerialName("shipping_countries") val shippingCountries: List<String> = emptyList(),
    @SerialName("payment_types") val paymentTypes: Map<String, List<String>> = emptyMap(),
    @SerialName("optional_services") val optionalServices: List<OptionalOrderService> = emptyList(),
    @SerialName("order_summary") val orderSummary: List<OrderSummaryItem> = emptyList(),
    @SerialName("desired_shipping_country") val desiredShippingCountry: String? = null
) : Parcelable {
    // All article kinds of the order in one list
    val list: List<OrderResponseArticle>
        get() =
            articles as List<OrderResponseArticle> +
                    photoboxes +
                    accessories +
                    reorderedArticles +
                    photobooks +
                    calendars +
                    cards +
                    giftVouchers

    /**
     * Counts one per plain article plus every image in each photobox; other article kinds add
     * nothing. Example: 2 articles and photoboxes with 3 and 4 images give 2 + 7 = 9.
     */
    val numImages: Int
        get() = articles.size + photoboxes.sumOf { it.images.size }

    /**
     * first throws NoSuchElementException when no option is selected, including an empty list; if
     * several are selected, the earliest wins.
     */
    val selectedShippingOption: ShippingOption
        get() = shippingOptions.first { it.selected }

    /**
     * Sums the same eight lists that list joins, so it always equals list.size without building
     * the joined list.
     */
    val size: Int
        get() =
            articles.size +
                    photoboxes.size +
                    accessories.size +
                    reorderedArticles.size +
                    photobooks.size +
                    calendars.size +
                    cards.size +
                    giftVouchers.size
}
