/*
 * Describes one delivery choice for an order, decoded by kotlinx.serialization from snake_case
 * keys with dates parsed by DateSerializer, and passed between Android components as a Parcelable.
 * Sorting puts the option whose type is "default" first. writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@kotlinx.serialization.Serializable
data class ShippingOption(
    val type: String,
    @SerialName("price_current") val priceCurrent: Float,
    @SerialName("date_delivery") @Serializable(with = DateSerializer::class) val deliveryDate: Date?,
    @SerialName("date_delivery_earliest") @Serializable(with = DateSerializer::class) val earliestDeliveryDate: Date?,
    @SerialName("date_delivery_latest") @Serializable(with = DateSerializer::class) val latestDeliveryDate: Date?,
    @SerialName("is_selected") val selected: Boolean,
) : Comparable<ShippingOption>, Parcelable {
    // The "default" option is ordered before any other option
    override fun compareTo(other: ShippingOption): Int = when {
        // When both sides are "default" this still returns -1, and any two other types compare
        // equal, leaving their relative order to the sort.
        type == "default" -> -1
        other.type == "default" -> 1
        else -> 0
    }

    override fun describeContents(): Int = 0
    /**
     * Fields are written in constructor order. Creator reads them back in the same sequence, so
     * reordering either side breaks decoding.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeFloat(priceCurrent)
        out.writeSerializable(deliveryDate)
        out.writeSerializable(earliestDeliveryDate)
        out.writeSerializable(latestDeliveryDate)
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(if (selected) 1 else 0)
    }

    class Creator : Parcelable.Creator<ShippingOption> {
        override fun createFromParcel(parcel: Parcel): ShippingOption = ShippingOption(
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<ShippingOption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingOption> = Creator()
    }
}
