/*
 * Holds a logo's x, y, width and rotation for a card. It parcels them as three doubles followed by
 * an int and reads them back in the same order.
 */
package de.sellato.myposterapp.card.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
class CardProductLogo(
    val x: Double,
    val y: Double,
    val width: Double,
    val rotation: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(x)
        dest.writeDouble(y)
        dest.writeDouble(width)
        dest.writeInt(rotation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardProductLogo> = object : Parcelable.Creator<CardProductLogo> {
            // The reads follow the write order, and nothing checks it: swapping two reads would
            // silently exchange x, y and width.
            override fun createFromParcel(parcel: Parcel) = CardProductLogo(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<CardProductLogo?> = arrayOfNulls(size)
        }
    }
}
