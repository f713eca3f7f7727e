/*
 * Carries the chosen shipping option type through a Parcel by writing it as a single string, which
 * CREATOR reads back in the same position.
 */
package de.sellato.myposterapp.feature.checkout.shipping

import android.os.Parcel
import android.os.Parcelable

class ShippingOptionResult(val selectedShippingOptionType: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedShippingOptionType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingOptionResult> = object : Parcelable.Creator<ShippingOptionResult> {
            // Throws a NullPointerException if the parcel holds a null string at this position.
            override fun createFromParcel(source: Parcel) = ShippingOptionResult(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ShippingOptionResult>(size)
        }
    }
}
