/*
 * Holds one shop group, meaning its options, its variants, which option and variant are selected,
 * and an express flag, and moves it across Parcel boundaries by hand. writeToParcel and
 * Creator.createFromParcel must handle fields in exactly the same order. Each list travels as a
 * count followed by its elements, which are written and read by the element types' own parcel
 * code.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopGroup(
    val id: Long,
    val name: String,
    val imageUrl: String,
    val options: List<ShopProductOption>,
    val variants: List<ShopProductVariant>,
    val selectedOptionPosition: Int,
    val selectedVariantPosition: Int,
    val isExpress: Boolean,
) : Parcelable {
    /**
     * Throws IndexOutOfBoundsException when selectedVariantPosition lies outside variants, which
     * includes any position on an empty list.
     */
    val selectedVariant get() = variants[selectedVariantPosition]

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(name)
            writeString(imageUrl)
            // Lists are written as their size followed by each element
            writeInt(options.size)
            for (option in options) {
                option.writeToParcel(this, flags)
            }
            writeInt(variants.size)
            for (variant in variants) {
                variant.writeToParcel(this, flags)
            }
            writeInt(selectedOptionPosition)
            writeInt(selectedVariantPosition)
            // The Boolean is stored as an int, and reading it back treats any nonzero value as
            // true.
            writeInt(if (isExpress) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ShopGroup> {
        override fun createFromParcel(parcel: Parcel) = ShopGroup(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            MutableList(parcel.readInt()) { ShopProductOption.CREATOR.createFromParcel(parcel) },
            MutableList(parcel.readInt()) { ShopProductVariant.CREATOR.createFromParcel(parcel) },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ShopGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopGroup> = Creator()
    }
}
