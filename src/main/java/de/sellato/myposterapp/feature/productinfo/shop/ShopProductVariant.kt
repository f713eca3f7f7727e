/*
 * Describes one product variant with its name, current and original price and an optional
 * description, and can be written to and restored from a Parcel.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.os.Parcel
import android.os.Parcelable

class ShopProductVariant(
    val id: Long,
    val name: String,
    /**
     * The price of this variant after all deductions.
     */
    val priceCurrent: Float,
    /**
     * The price of this variant before all deductions.
     */
    val priceOriginal: Float,
    val description: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract. createFromParcel must read id, name, priceCurrent,
     * priceOriginal and description in this exact sequence, or values shift into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeFloat(priceCurrent)
        dest.writeFloat(priceOriginal)
        // writeString accepts null, so a missing description round-trips as null.
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<ShopProductVariant> {
        /**
         * Name is read with !! because it is always written from a non-null property. Description
         * stays nullable.
         */
        override fun createFromParcel(parcel: Parcel): ShopProductVariant {
            return ShopProductVariant(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShopProductVariant?> {
            return arrayOfNulls(size)
        }
    }
}
