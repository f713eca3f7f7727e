/*
 * Represents one calendar article from an order API response. kotlinx.serialization decodes it,
 * with SerialName mapping the snake_case JSON keys. It is passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field order: six
 * strings, the quantity, three prices, a message count followed by the messages, then the editable
 * flag.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseCalendarArticle(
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
    override val messages: List<OrderMessage> = emptyList(),
    @SerialName("is_editable") override val editable: Boolean = false
) : OrderResponseArticle, Parcelable {
    /**
     * Float division of the total by the quantity, so 30.0 with quantity 3 gives 10.0, and a
     * quantity of 0 yields Infinity or NaN rather than throwing.
     */
    override val priceCurrentPerPiece: Float get() = priceCurrent / quantity

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(number)
        dest.writeString(name)
        dest.writeString(category)
        dest.writeString(imageUrl)
        dest.writeString(sku)
        dest.writeInt(quantity)
        dest.writeFloat(priceCurrent)
        dest.writeFloat(priceOriginal)
        dest.writeFloat(priceCurrentNetEuro)

        // The count goes first so that the reader knows how many OrderMessage entries follow.
        dest.writeInt(messages.size)
        messages.forEach {
            it.writeToParcel(dest, flags)
        }
        // Written as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (editable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseCalendarArticle> {
            override fun createFromParcel(source: Parcel) =
                ResponseCalendarArticle(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    List(source.readInt()) { parcelableCreator<OrderMessage>().createFromParcel(source) },
                    source.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<ResponseCalendarArticle>(size)
        }
    }
}
