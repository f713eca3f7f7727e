/*
 * Carries an order response between the JSON API and Android components, decoded with
 * kotlinx.serialization and passed through a Parcel by hand-written code. writeToParcel and
 * Creator.createFromParcel must keep the same field order: four strings, eight doubles, then a
 * message count followed by that many messages. Any field added, removed or reordered must change
 * both methods together, or later reads get shifted data.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys to these properties, and messages falls back to an
 * empty list when the key is absent.
 */
@Serializable
data class ResponseOrder(
    val number: String,
    val channel: String,
    val locale: String,
    val currency: String,
    @SerialName("price_current")
    val priceCurrent: Double,
    @SerialName("price_original")
    val priceOriginal: Double,
    @SerialName("price_shipping")
    val priceShipping: Double,
    @SerialName("price_tax")
    val priceTax: Double,
    @SerialName("voucher_discount")
    val voucherDiscount: Double,
    @SerialName("price_current_net_euro")
    val priceCurrentNetEuro: Double,
    @SerialName("price_shipping_net_euro")
    val priceShippingNetEuro: Double,
    @SerialName("voucher_discount_net_euro")
    val voucherDiscountNetEuro: Double,
    val messages: List<OrderMessage> = emptyList(),
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(channel)
        parcel.writeString(locale)
        parcel.writeString(currency)
        parcel.writeDouble(priceCurrent)
        parcel.writeDouble(priceOriginal)
        parcel.writeDouble(priceShipping)
        parcel.writeDouble(priceTax)
        parcel.writeDouble(voucherDiscount)
        parcel.writeDouble(priceCurrentNetEuro)
        parcel.writeDouble(priceShippingNetEuro)
        parcel.writeDouble(voucherDiscountNetEuro)
        // The message count precedes the messages themselves
        parcel.writeInt(messages.size)
        for (message in messages) {
            // Each message writes its own record, which OrderMessage's creator must read back in
            // the same layout.
            message.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero marks that no flagged special objects, such as file descriptors, are in the written
     * contents.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on ResponseOrder, where Android's Parcel
         * lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseOrder> = Creator()
    }

    class Creator : Parcelable.Creator<ResponseOrder> {
        override fun createFromParcel(parcel: Parcel): ResponseOrder {
            // The writer always writes non-null strings, so !! only throws if the parcel is
            // misaligned or corrupted.
            val number = parcel.readString()!!
            val channel = parcel.readString()!!
            val locale = parcel.readString()!!
            val currency = parcel.readString()!!
            val priceCurrent = parcel.readDouble()
            val priceOriginal = parcel.readDouble()
            val priceShipping = parcel.readDouble()
            val priceTax = parcel.readDouble()
            val voucherDiscount = parcel.readDouble()
            val priceCurrentNetEuro = parcel.readDouble()
            val priceShippingNetEuro = parcel.readDouble()
            val voucherDiscountNetEuro = parcel.readDouble()
            // For two messages the parcel holds 2 and then two message records; a negative count
            // makes the ArrayList constructor throw.
            val size = parcel.readInt()
            val messages = ArrayList<OrderMessage>(size)
            for (i in 0 until size) {
                // parcelableCreator resolves OrderMessage's CREATOR, consuming exactly one record
                // per loop.
                messages.add(parcelableCreator<OrderMessage>().createFromParcel(parcel))
            }
            return ResponseOrder(
                number,
                channel,
                locale,
                currency,
                priceCurrent,
                priceOriginal,
                priceShipping,
                priceTax,
                voucherDiscount,
                priceCurrentNetEuro,
                priceShippingNetEuro,
                voucherDiscountNetEuro,
                messages,
            )
        }

        /**
         * Android uses this to allocate typed arrays when unparcelling ResponseOrder arrays.
         */
        override fun newArray(size: Int): Array<ResponseOrder?> = arrayOfNulls(size)
    }
}
