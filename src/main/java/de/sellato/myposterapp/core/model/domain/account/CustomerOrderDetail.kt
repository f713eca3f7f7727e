/*
 * Holds one customer order decoded from JSON by kotlinx.serialization and lets it travel between
 * Android components as a Parcelable. Creator.createFromParcel must read fields in exactly the
 * order writeToParcel writes them. The nullable Boolean and Address are each preceded by a
 * presence int, and the article list by its count. Computed properties derive a display status,
 * the discount total, the article price total and the item count from the stored fields.
 */
package de.sellato.myposterapp.core.model.domain.account

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.Address
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.times
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerOrderDetail(
    @SerialName("number") val number: String,
    @SerialName("currency") val currencyString: String,
    @SerialName("allowance_discount") val allowanceDiscount: Float,
    @SerialName("campaign_voucher_discount") val campaignVoucherDiscount: Float,
    @SerialName("promotion_voucher_discount") val promotionVoucherDiscount: Float,
    @SerialName("gift_voucher_discount") val giftVoucherDiscount: Float,
    @SerialName("payment_surcharge") val paymentFee: Float,
    @SerialName("shipping_price") val shippingPrice: Float,
    @SerialName("price") val priceCurrent: Float,
    @SerialName("state") val _status: CustomerOrderStatus,
    @SerialName("date_ordered") @Serializable(with = DateSerializer::class) val date: Date,
    @SerialName("invoice_number") val invoiceNumber: String?,
    @SerialName("tracking_urls") val trackingUrls: List<String>,
    @SerialName("is_shipping_address_updatable") val isShippingAddressUpdatable: Boolean?,
    @SerialName("articles") val articles: List<CustomerOrderArticle>,
    @SerialName("shipping_address") val shippingAddress: Address?,
    @SerialName("photowall_instructions") val instructionsUrls: List<String>?
) : Parcelable {

    companion object {
        // Shipped orders older than this are treated as delivered.
        private val MaxDeliveryDuration = 3 * 7.days

        @JvmField
        val CREATOR: Parcelable.Creator<CustomerOrderDetail> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerOrderDetail> {
        /**
         * Each read mirrors one write in writeToParcel. Shifting one read would silently swap the
         * seven floats or fail in valueOf or the cast.
         */
        override fun createFromParcel(parcel: Parcel) = CustomerOrderDetail(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readFloat(),
            CustomerOrderStatus.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date,
            parcel.readString(),
            parcel.createStringArrayList()!!,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt().let { size ->
                ArrayList<CustomerOrderArticle>(size).apply {
                    // Each article reads its own fields from the shared parcel position, so the
                    // articles must be consumed before the address flag.
                    repeat(size) {
                        add(CustomerOrderArticle.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomerOrderDetail?>(size)
    }

    /**
     * Evaluated on every access against the device clock. For example, a SHIPPED order dated 22
     * days ago exceeds 21 days and reads as DELIVERED, while one dated 20 days ago stays SHIPPED.
     * Any other raw status is returned unchanged.
     */
    val status: CustomerOrderStatus
        get() = if (_status == CustomerOrderStatus.SHIPPED &&
            System.currentTimeMillis() - date.time > MaxDeliveryDuration.inWholeMilliseconds
        ) {
            CustomerOrderStatus.DELIVERED
        } else {
            _status
        }

    /**
     * Only the four discount fields are added; paymentFee and shippingPrice are not part of this
     * sum.
     */
    val vouchersDiscountSum
        get() =
            allowanceDiscount + campaignVoucherDiscount + promotionVoucherDiscount + giftVoucherDiscount

    /**
     * Folding from 0f yields 0f for an empty article list.
     */
    val articlesPriceSum get() = articles.fold(0f) { sum, article -> sum + article.price }

    /**
     * Counts units rather than lines, so two articles with quantities 1 and 3 give 4.
     */
    val numArticles get() = articles.sumOf { it.quantity }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(currencyString)
        dest.writeFloat(allowanceDiscount)
        dest.writeFloat(campaignVoucherDiscount)
        dest.writeFloat(promotionVoucherDiscount)
        dest.writeFloat(giftVoucherDiscount)
        dest.writeFloat(paymentFee)
        dest.writeFloat(shippingPrice)
        dest.writeFloat(priceCurrent)
        // The raw _status is stored by enum name, not the derived status. Renaming a constant
        // would make valueOf throw when restoring.
        dest.writeString(_status.name)
        // Date goes through Java serialization, which createFromParcel casts back with
        // readSerializable.
        dest.writeSerializable(date)
        dest.writeString(invoiceNumber)
        dest.writeStringList(trackingUrls)
        // Flag then value: null writes 0, false writes 1 then 0, and true writes 1 then 1.
        if (isShippingAddressUpdatable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isShippingAddressUpdatable) 1 else 0)
        }
        // The count comes first so the Creator knows how many articles to read back.
        dest.writeInt(articles.size)
        articles.forEach { it.writeToParcel(dest, flags) }
        if (shippingAddress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shippingAddress.writeToParcel(dest, flags)
        }
        dest.writeStringList(instructionsUrls)
    }
}
