/*
 * Holds one price entry that Gson reads from JSON and makes it Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must keep the same field
 * order. Each nullable dimension is written as a presence int, followed by its float only when
 * present. toSimplePrice keeps just the two amounts.
 */
package de.sellato.myposterapp.core.type.api.price

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.SimplePrice

data class Price(
    @SerializedName("class") val category: String,
    @SerializedName("type") val type: String,
    @SerializedName("price_current") val priceCurrent: Float,
    @SerializedName("price_original") val priceOriginal: Float,
    @SerializedName("should_show") private val shouldShow: Boolean,
    @SerializedName("width") val width: Float?,
    @SerializedName("height") val height: Float?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them. The !! on both strings relies on
     * category and type being non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        if (parcel.readInt() != 0) parcel.readFloat() else null
    )

    fun toSimplePrice() = SimplePrice(priceCurrent, priceOriginal)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(type)
        parcel.writeFloat(priceCurrent)
        parcel.writeFloat(priceOriginal)
        // The Boolean is stored as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (shouldShow) 1 else 0)
        // Nullable values are prefixed with a presence flag
        width?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        height?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel) =
                Price(parcel)

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }
}
