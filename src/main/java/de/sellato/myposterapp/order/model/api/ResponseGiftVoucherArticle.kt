/*
 * Holds one gift voucher article from an order response: kotlinx.serialization fills it from JSON,
 * and a hand-written Parcelable implementation lets it travel between Android components. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * added or reordered must change both together.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseGiftVoucherArticle(
    override val id: String,
    val number: String,
    override val name: String,
    override val category: String,
    @SerialName("image_url") val imageUrl: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current") override val priceCurrent: Float,
    @SerialName("price_original") override val priceOriginal: Float,
    @SerialName("price_current_net_euro") override val priceCurrentNetEuro: Float,
    override val messages: List<OrderMessage> = emptyList()
) : OrderResponseArticle, Parcelable {

    /**
     * Gift voucher articles always report themselves as not editable, whatever data they hold.
     */
    override val editable: Boolean
        get() = false

    /**
     * priceCurrent is treated as the line total, so 10.0 with quantity 2 gives 5.0 per piece;
     * since this is float division, a quantity of 0 yields Infinity or NaN instead of throwing.
     */
    override val priceCurrentPerPiece: Float
        get() = priceCurrent / quantity

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        ArrayList<OrderMessage>().apply {
            // The message count is read once, as the range end, and then that many messages are
            // read in sequence.
            for (i in 0 until parcel.readInt()) {
                add(parcelableCreator<OrderMessage>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(number)
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeString(imageUrl)
        parcel.writeString(sku)
        parcel.writeInt(quantity)
        parcel.writeFloat(priceCurrent)
        parcel.writeFloat(priceOriginal)
        parcel.writeFloat(priceCurrentNetEuro)
        // The count goes first so the reading constructor knows how many messages follow.
        parcel.writeInt(messages.size)
        messages.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the CREATOR name given to the companion object.
     */
    companion object CREATOR : Parcelable.Creator<ResponseGiftVoucherArticle> {
        override fun createFromParcel(parcel: Parcel): ResponseGiftVoucherArticle {
            return ResponseGiftVoucherArticle(parcel)
        }

        override fun newArray(size: Int): Array<ResponseGiftVoucherArticle?> {
            return arrayOfNulls(size)
        }
    }
}
