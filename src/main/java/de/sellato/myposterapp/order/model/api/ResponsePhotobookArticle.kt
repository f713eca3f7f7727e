/*
 * Holds one photobook line item from an order response, decoded from JSON with snake_case keys and
 * passed between Android components as a hand-written Parcelable. The parcel constructor reads
 * values in exactly the order writeToParcel writes them, so any field added, removed or reordered
 * must change both together. Messages are nested parcelables, and the editable flag travels as an
 * int.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePhotobookArticle(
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
    override val messages: List<OrderMessage> = listOf(),
    @SerialName("is_editable") override val editable: Boolean = false
) : OrderResponseArticle, Parcelable {
    /**
     * Rebuilds the article from a parcel in write order: six strings, quantity, three prices, then
     * a message count followed by that many OrderMessage instances read through its generated
     * creator.
     */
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
        (0 until parcel.readInt()).map({ parcelableCreator<OrderMessage>().createFromParcel(parcel) }),
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(number)
            writeString(name)
            writeString(category)
            writeString(imageUrl)
            writeString(sku)
            writeInt(quantity)
            writeFloat(priceCurrent)
            writeFloat(priceOriginal)
            writeFloat(priceCurrentNetEuro)

            // Messages are written as a count followed by each element
            writeInt(messages.size)
            messages.forEach { it.writeToParcel(dest, flags) }

            // Booleans are stored as 1 or 0; the constructor treats any nonzero value as true.
            writeInt(if (editable) 1 else 0)

        }
    }

    /**
     * The total current price is split evenly across the quantity; for example, 30.0 with quantity
     * 3 gives 10.0.
     */
    override val priceCurrentPerPiece: Float
        get() = priceCurrent / quantity

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponsePhotobookArticle> {
            override fun createFromParcel(parcel: Parcel) = ResponsePhotobookArticle(parcel)
            override fun newArray(size: Int): Array<ResponsePhotobookArticle?> = arrayOfNulls(size)
        }
    }
}
