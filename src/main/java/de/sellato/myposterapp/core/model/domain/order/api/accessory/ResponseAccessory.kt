/*
 * Models one accessory article from an order response, decoded by kotlinx.serialization with the
 * snake_case keys mapped through @SerialName, and passed between Android components as a
 * Parcelable. It fills the OrderResponseArticle contract and derives the original price from the
 * current one. Equality, hash and string form cover all eight constructor fields. writeToParcel
 * and the nested Creator must stay in step, because the Creator reads the fields back in exactly
 * the order they were written.
 */
package de.sellato.myposterapp.core.model.domain.order.api.accessory

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.order.api.OrderResponseArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class ResponseAccessory(
    override val id: String,
    public val number: String,
    override val name: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current")
    override val priceCurrent: Float,
    @SerialName("price_current_net_euro")
    override val priceCurrentNetEuro: Float,
    @SerialName("xmas_message")
    override val xmasMessage: String?,
) : OrderResponseArticle, Parcelable {
    /**
     * There is no separate original price here, so it always equals priceCurrent; an accessory
     * never shows a reduction.
     */
    override val priceOriginal: Float
        get() = priceCurrent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseAccessory) return false

        if (id != other.id) return false
        if (number != other.number) return false
        if (name != other.name) return false
        if (sku != other.sku) return false
        if (quantity != other.quantity) return false
        // compareTo orders floats totally, so NaN matches NaN and 0.0 differs from -0.0, which
        // agrees with Float.hashCode below.
        if (priceCurrent.compareTo(other.priceCurrent) != 0) return false
        if (priceCurrentNetEuro.compareTo(other.priceCurrentNetEuro) != 0) return false
        if (xmasMessage != other.xmasMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sku.hashCode()
        result = 31 * result + quantity
        result = 31 * result + priceCurrent.hashCode()
        result = 31 * result + priceCurrentNetEuro.hashCode()
        result = 31 * result + (xmasMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseAccessory(id=$id, number=$number, name=$name, sku=$sku, quantity=$quantity, priceCurrent=$priceCurrent, priceCurrentNetEuro=$priceCurrentNetEuro, xmasMessage=$xmasMessage)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the wire format; adding or reordering a field here needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(number)
        out.writeString(name)
        out.writeString(sku)
        out.writeInt(quantity)
        out.writeFloat(priceCurrent)
        out.writeFloat(priceCurrentNetEuro)
        out.writeString(xmasMessage)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ResponseAccessory> = Creator()
    }

    public class Creator : Parcelable.Creator<ResponseAccessory> {
        /**
         * The !! reads rely on the four non-null strings having been written non-null; only
         * xmasMessage may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ResponseAccessory = ResponseAccessory(
            id = parcel.readString()!!,
            number = parcel.readString()!!,
            name = parcel.readString()!!,
            sku = parcel.readString()!!,
            quantity = parcel.readInt(),
            priceCurrent = parcel.readFloat(),
            priceCurrentNetEuro = parcel.readFloat(),
            xmasMessage = parcel.readString(),
        )

        override fun newArray(size: Int): Array<ResponseAccessory?> = arrayOfNulls(size)
    }
}
