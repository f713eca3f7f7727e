/*
 * Holds one product line of an order response, read from JSON and passable between Android
 * components through a Parcel. JSON maps the snake_case price keys onto camelCase properties. The
 * hand-written writeToParcel and the nested Creator must read and write the same fields in the
 * same order, with messages stored as a count followed by each message.
 */
package de.sellato.myposterapp.order.model.api.product

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import de.sellato.myposterapp.order.model.api.OrderResponseArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseProduct(
    override val id: String,
    val number: String,
    override val name: String,
    override val category: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName(value = "price_current")
    override val priceCurrent: Float,
    @SerialName(value = "price_original")
    override val priceOriginal: Float,
    @SerialName(value = "price_current_net_euro")
    override val priceCurrentNetEuro: Float,
    override val messages: List<OrderMessage> = listOf()
) : OrderResponseArticle, Parcelable {
    /**
     * Every product of this type reports itself as editable, whatever its data.
     */
    override val editable: Boolean
        get() = true

    /**
     * Splits the total current price over the pieces, e.g. 12.0 / 3 gives 4.0; a quantity of 0
     * yields Infinity or NaN under Float division instead of throwing.
     */
    override val priceCurrentPerPiece: Float
        get() = priceCurrent / quantity

    override fun describeContents(): Int { return 0 }

    /**
     * The field order here is the wire format that createFromParcel reads back, so both must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.number)
        parcel.writeString(this.name)
        parcel.writeString(this.category)
        parcel.writeString(this.sku)
        parcel.writeInt(this.quantity)
        parcel.writeFloat(this.priceCurrent)
        parcel.writeFloat(this.priceOriginal)
        parcel.writeFloat(this.priceCurrentNetEuro)

        // Message count precedes the messages so the creator knows how many to read
        parcel.writeInt(this.messages.size)
        for (message in this.messages){
            message.writeToParcel(parcel, flags)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Android Parcelable framework looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseProduct> = Creator()
    }

    class Creator : Parcelable.Creator<ResponseProduct> {
        override fun createFromParcel(parcel: Parcel): ResponseProduct {
            // Each string was written from a non-null property, so a null read here throws instead
            // of building a product.
            val id = parcel.readString()!!
            val number = parcel.readString()!!
            val name = parcel.readString()!!
            val category = parcel.readString()!!
            val sku = parcel.readString()!!
            val quantity = parcel.readInt()
            val priceCurrent = parcel.readFloat()
            val priceOriginal = parcel.readFloat()
            val priceNet = parcel.readFloat()

            val messagesLength = parcel.readInt()
            val messages = mutableListOf<OrderMessage>()
            for (i in 0 until messagesLength){
                // Each message is read by the parcelize creator for OrderMessage, matching the
                // writeToParcel call per message.
                messages.add(parcelableCreator<OrderMessage>().createFromParcel(parcel))
            }

            return ResponseProduct(
                id,
                number,
                name,
                category,
                sku,
                quantity,
                priceCurrent,
                priceOriginal,
                priceNet,
                messages
            )
        }

        /**
         * Parcelable requires a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<ResponseProduct?> {
            return arrayOfNulls(size)
        }
    }
}
