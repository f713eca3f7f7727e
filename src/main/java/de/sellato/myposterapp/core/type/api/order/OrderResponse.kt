/*
 * Holds the server's view of an order as parsed by Gson: the order header, five article lists,
 * vouchers, shipping options, countries, payment types and a summary. Every field starts as null
 * and, because the setters are private, only deserialisation fills it. list merges the five
 * article lists and tolerates nulls. size and selectedShippingOption assume the lists are present
 * and throw otherwise.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.accessory.ResponseAccessory
import de.sellato.myposterapp.core.type.api.order.photobox.ResponsePhotobox
import de.sellato.myposterapp.core.type.api.order.product.ResponseProduct

import timber.log.Timber

class OrderResponse {
    /**
     * Sums the five list sizes, and each !! throws NullPointerException if that list was absent.
     * For example, 2 articles, 1 photobox and three empty lists give 3.
     */
    val size: Int
        get() = articles!!.size + photoboxes!!.size + accessories!!.size + reorderedArticles!!.size + photobooks!!.size

    /**
     * Returns the first option flagged as selected. It throws NullPointerException when
     * shippingOptions is null and NoSuchElementException when no option is selected.
     */
    val selectedShippingOption: ShippingOption
        get() = shippingOptions!!.first { it.selected }

    /**
     * Builds a new list on every read, in a fixed order: articles, photoboxes, accessories,
     * reordered articles, photobooks. A null list is logged at info level and skipped, so this
     * getter does not throw on missing lists, though the result can be shorter.
     */
    val list: List<OrderResponseArticle>
        get() {
            val list = ArrayList<OrderResponseArticle>()
            // The !! is needed because Kotlin cannot smart-cast a mutable property after a null
            // check.
            if (articles == null) Timber.i("OrderResponse.list: articles is null") else list.addAll(articles!!)
            if (photoboxes == null) Timber.i("OrderResponse.list: photoboxes is null") else list.addAll(photoboxes!!)
            if (accessories == null) Timber.i("OrderResponse.list: accessories is null") else list.addAll(accessories!!)
            if (reorderedArticles == null) Timber.i("OrderResponse.list: reorderedArticles is null") else list.addAll(
                reorderedArticles!!
            )
            if (photobooks == null) Timber.i("OrderResponse.list: photobookArticles is null") else list.addAll(photobooks!!)
            return list
        }

    @SerializedName("order") var order: ResponseOrder? = null
        private set
    @SerializedName("articles") var articles: List<ResponseProduct>? = null
        private set
    @SerializedName("photobox_articles") var photoboxes: List<ResponsePhotobox>? = null
        private set
    @SerializedName("accessories") var accessories: List<ResponseAccessory>? = null
        private set
    @SerializedName("reordered_articles") var reorderedArticles: List<ResponseReorderedArticle>? = null
        private set
    @SerializedName("photobook_articles") var photobooks: List<ResponsePhotobookArticle>? = null
        private set
    @SerializedName("vouchers") var vouchers: List<Voucher>? = null
        private set
    @SerializedName("shipping_options") var shippingOptions: List<ShippingOption>? = null
        private set
    @SerializedName("shipping_countries") var shippingCountries: List<String>? = null
        private set
    @SerializedName("payment_types") var paymentTypes: Map<String, List<String>>? = null
        private set
    @SerializedName("order_summary") var orderSummary: List<OrderSummaryItem>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OrderResponse) return false

        return order == other.order && articles == other.articles && photoboxes == other.photoboxes && accessories == other.accessories && reorderedArticles == other.reorderedArticles && photobooks == other.photobooks && vouchers == other.vouchers && shippingOptions == other.shippingOptions && shippingCountries == other.shippingCountries && paymentTypes == other.paymentTypes && orderSummary == other.orderSummary
    }

    /**
     * Null fields count as 0, and the fields are mixed with multiplier 31 in the same order that
     * equals compares them.
     */
    override fun hashCode(): Int {
        var result = order?.hashCode() ?: 0
        result = 31 * result + (articles?.hashCode() ?: 0)
        result = 31 * result + (photoboxes?.hashCode() ?: 0)
        result = 31 * result + (accessories?.hashCode() ?: 0)
        result = 31 * result + (reorderedArticles?.hashCode() ?: 0)
        result = 31 * result + (photobooks?.hashCode() ?: 0)
        result = 31 * result + (vouchers?.hashCode() ?: 0)
        result = 31 * result + (shippingOptions?.hashCode() ?: 0)
        result = 31 * result + (shippingCountries?.hashCode() ?: 0)
        result = 31 * result + (paymentTypes?.hashCode() ?: 0)
        result = 31 * result + (orderSummary?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderResponse(order=$order, articles=$articles, photoboxes=$photoboxes, accessories=$accessories, reorderedArticles=$reorderedArticles, photobooks=$photobooks, vouchers=$vouchers, shippingOptions=$shippingOptions, shippingCountries=$shippingCountries, paymentTypes=$paymentTypes, orderSummary=$orderSummary)"
    }
}
