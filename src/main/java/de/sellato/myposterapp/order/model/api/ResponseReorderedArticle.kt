/*
 * Holds one article of a reordered order as decoded from JSON by kotlinx.serialization, with
 * snake_case keys mapped through SerialName, and passes it between Android components through
 * hand-written Parcel code. Fields are written and read back in one fixed sequence, so
 * writeToParcel and CREATOR must change together.
 */
package de.sellato.myposterapp.order.model.api

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import de.sellato.myposterapp.order.model.ProductType
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseReorderedArticle(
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
    @SerialName("product_type") val productType: ProductType? = null,
    override val messages: List<OrderMessage> = emptyList(),
    @SerialName("is_editable") val isEditable: Boolean = false
) : OrderResponseArticle, Parcelable {
    /**
     * Float division, so a priceCurrent of 29.97 with quantity 3 gives about 9.99; a quantity of 0
     * yields Infinity or NaN rather than an exception.
     */
    override val priceCurrentPerPiece: Float
        get() = priceCurrent / quantity
    /**
     * A null or any other product type makes this false even when the server sent is_editable as
     * true.
     */
    override val editable: Boolean
        get() = isEditable && (
            productType == ProductType.Photobook ||
                productType == ProductType.Calendar
            )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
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
        // A 0/1 flag precedes the enum name so that null survives the round trip; the reader
        // rebuilds the value with valueOf, which throws for a name not in ProductType.
        if (productType == null) writeInt(0)
        else {
            writeInt(1)
            writeString(productType.name)
        }
        // The count comes first so the reader knows how many OrderMessage entries to rebuild.
        writeInt(messages.size)
        messages.forEach { it.writeToParcel(dest, flags) }
        writeInt(if (isEditable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ResponseReorderedArticle> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Each readString()!! throws if a null was stored in that slot.
            ResponseReorderedArticle(
                id = readString()!!,
                number = readString()!!,
                name = readString()!!,
                category = readString()!!,
                imageUrl = readString()!!,
                sku = readString()!!,
                quantity = readInt(),
                priceCurrent = readFloat(),
                priceOriginal = readFloat(),
                priceCurrentNetEuro = readFloat(),
                productType = if (readInt() == 0) null else ProductType.valueOf(readString()!!),
                messages = List(readInt()) { _ -> parcelableCreator<OrderMessage>().createFromParcel(parcel) },
                isEditable = readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ResponseReorderedArticle?>(size)
    }
}
