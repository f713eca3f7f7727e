/*
 * Holds one customer order as decoded from snake_case server JSON and passed between Android
 * components as a Parcelable. Callers read status, which can differ from the stored state as time
 * passes, and numArticles, which totals article quantities.
 */
package de.sellato.myposterapp.core.model.domain.account

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Address
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CustomerOrder(
    val number: String,
    val locale: String,
    @SerialName("currency") val currencyString: String,
    @SerialName("allowance_discount") val allowanceDiscount: Float,
    @SerialName("campaign_voucher_discount") val campaignVoucherDiscount: Float,
    @SerialName("promotion_voucher_discount") val promotionVoucherDiscount: Float,
    @SerialName("gift_voucher_discount") val giftVoucherDiscount: Float,
    @SerialName("payment_surcharge") val paymentFee: Float,
    @SerialName("shipping_price") val shippingPrice: Float,
    @SerialName("price") val priceCurrent: Float,
    @SerialName("state") private val _status: CustomerOrderStatus,
    @Serializable(DateSerializer::class) @SerialName("date_ordered") val date: Date,
    @SerialName("invoice_number") val invoiceNumber: String?,
    @SerialName("tracking_urls") val trackingUrls: List<String>,
    @SerialName("is_shipping_address_updatable") val isShippingAddressUpdatable: Boolean?,
    @SerialName("articles") val articles: List<CustomerOrderArticle>,
    @SerialName("shipping_address") val shippingAddress: Address?,
    @SerialName("photowall_instructions") val instructionsUrls: List<String>?,
) : Parcelable {
    // Shipped orders older than 21 days are reported as delivered
    val status: CustomerOrderStatus
        get() {
            // Wall-clock time is read on every access, so two reads of status on the same object
            // can return different values.
            val currentDateTime = System.currentTimeMillis()
            val orderDateTime = date.time

            val threeWeeksInMillis = TimeUnit.DAYS.toMillis(21)

            // The comparison is strict: an order shipped exactly 21 days ago (1,814,400,000 ms)
            // stays SHIPPED, and one day later it reads as DELIVERED. Any other stored state
            // passes through unchanged.
            return if (_status == CustomerOrderStatus.SHIPPED && currentDateTime - orderDateTime > threeWeeksInMillis) {
                CustomerOrderStatus.DELIVERED
            } else return _status
        }
    /**
     * Counts units, not lines: articles with quantities 2 and 3 give 5, and an empty list gives 0.
     */
    val numArticles get() = articles.sumOf { it.quantity }
}
