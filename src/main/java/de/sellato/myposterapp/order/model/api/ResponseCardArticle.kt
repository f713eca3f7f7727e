/*
 * Holds one card article from an order API response: kotlinx.serialization fills it from JSON,
 * mapping snake_case keys through @SerialName, and a hand-written Parcelable implementation
 * carries it between Android components. writeToParcel and Creator.createFromParcel must handle
 * the fields in exactly the same order, and both lists are written with a size prefix.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.order.model.OrderMessage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ResponseCardArticle(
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
    @SerialName("is_editable") override val editable: Boolean = false,
    val graduations: List<CardGraduation>
) : OrderResponseArticle, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Any added or reordered field must change here and in createFromParcel at the same position,
     * or every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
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
        // Lists are written as their size followed by the elements
        writeInt(messages.size)
        // Messages carry no class header, so the reader calls the OrderMessage creator directly;
        // graduations use writeParcelable, which records the class for readParcelable.
        messages.forEach { it.writeToParcel(this, flags) }
        // Stored as 1 or 0 and read back as "not zero".
        writeInt(if (editable) 1 else 0)
        writeInt(graduations.size)
        graduations.forEach { writeParcelable(it, flags) }
    }

    /**
     * With priceCurrent 12.0 and quantity 3 this gives 4.0; quantity 0 gives Infinity or NaN under
     * Float division rather than an exception.
     */
    override val priceCurrentPerPiece: Float
        get() = priceCurrent / quantity

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseCardArticle> = Creator()
    }

    public class Creator : Parcelable.Creator<ResponseCardArticle> {
        override fun createFromParcel(parcel: Parcel) = ResponseCardArticle(
            id = parcel.readString()!!,
            number = parcel.readString()!!,
            name = parcel.readString()!!,
            category = parcel.readString()!!,
            imageUrl = parcel.readString()!!,
            sku = parcel.readString()!!,
            quantity = parcel.readInt(),
            priceCurrent = parcel.readFloat(),
            priceOriginal = parcel.readFloat(),
            priceCurrentNetEuro = parcel.readFloat(),
            messages = List(parcel.readInt()) { parcelableCreator<OrderMessage>().createFromParcel(parcel) },
            editable = parcel.readInt() != 0,
            graduations = List(parcel.readInt()) {
                // The class loader lets CardGraduation be resolved, and the assertion throws if a
                // null graduation was written.
                parcel.readParcelable<CardGraduation>(ResponseCardArticle::class.java.classLoader)!!
            }
        )

        /**
         * Creates the empty array the Parcelable.Creator contract requires for typed arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<ResponseCardArticle>(size)
    }
}
