/*
 * Holds one order as Gson reads it from JSON, with SerializedName binding each key to a property,
 * and derives totals and a display status from those raw fields. The four discount amounts and the
 * raw state are private, so callers reach them only through vouchersDiscountSum and status. status
 * depends on the current clock, so status and isCurrent can change between two reads of the same
 * object.
 */
package de.sellato.myposterapp.core.type.domain.account

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.domain.Address
import java.util.Date
import java.util.concurrent.TimeUnit

data class CustomerOrder(
        @SerializedName("number")
        val number: String,
        @SerializedName("locale")
        private val locale: String,
        @SerializedName("currency")
        val currencyString: String,
        @SerializedName("allowance_discount")
        private val allowanceDiscount: Float,
        @SerializedName("campaign_voucher_discount")
        private val campaignVoucherDiscount: Float,
        @SerializedName("promotion_voucher_discount")
        private val promotionVoucherDiscount: Float,
        @SerializedName("gift_voucher_discount")
        private val giftVoucherDiscount: Float,
        @SerializedName("payment_surcharge")
        val paymentFee: Float,
        @SerializedName("shipping_price")
        val shippingPrice: Float,
        @SerializedName("price")
        val priceCurrent: Float,
        @SerializedName("state")
        private val _status: CustomerOrderStatus,
        @SerializedName("date_ordered")
        val date: Date,
        @SerializedName("invoice_number")
        val invoiceNumber: String?,
        @SerializedName("tracking_urls")
        val trackingUrls: List<String>,
        @SerializedName("is_shipping_address_updatable")
        val isShippingAddressUpdatable: Boolean?,
        @SerializedName("articles")
        val articles: List<CustomerOrderArticle>,
        @SerializedName("shipping_address")
        val shippingAddress: Address?,
        @SerializedName("photowall_instructions")
        val instructionsUrls: List<String>?
) {

    // Recomputed on every read. Each article's price is added once, whatever its quantity, and an
    // empty list gives 0. Example: prices 9.99 and 20.0 give 29.99.
    val articlesPriceSum: Float
        get() {
            var sum = 0f
            for (article in articles) {
                sum += article.price
            }
            return sum
        }

    // Shipped orders older than 21 days are treated as delivered
    val status: CustomerOrderStatus
        get() {
            val status = _status
            // The age is measured from date, the order date. Example: an order placed 22 days ago
            // in SHIPPED state reports DELIVERED, while one placed exactly 21 days ago is not
            // strictly older and still reports SHIPPED.
            return if (status == CustomerOrderStatus.SHIPPED && System.currentTimeMillis() - date.time > TimeUnit.DAYS.toMillis(21))
                CustomerOrderStatus.DELIVERED
            else
                status
        }

    val isCurrent: Boolean
        get() = status != CustomerOrderStatus.DELIVERED

    val numArticles: Int
        get() = articles.sumBy { it.quantity }

    val vouchersDiscountSum: Float
        get() {
            // paymentFee and shippingPrice are not part of this sum.
            return this.allowanceDiscount + this.campaignVoucherDiscount + this.promotionVoucherDiscount + this.giftVoucherDiscount
        }
}
