/*
 * Carries the data for a product info dialog through a Parcel: a list of items, the index of the
 * selected one and two layout flags. Each level flattens itself in a fixed order, and its nested
 * Creator reads the same values back in that order. The outer writeToParcel delegates to
 * Item.writeToParcel, which in turn delegates to ShippingInfo.writeToParcel when shipping info is
 * present.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable

class ProductInfoDialogArgsData(
    @JvmField val selectedIndex: Int,
    @JvmField val items: List<Item>,
    @JvmField val isImageFullWidth: Boolean = true,
    @JvmField val isWideImage: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the item count, each item, selectedIndex, then the two flags as 1 or 0. For
     * two items where only the second has shipping info, this gives 2, item one with marker 0,
     * item two with marker 1 and three ints, then selectedIndex, 1, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        for (item in items)
            item.writeToParcel(dest, flags)

        dest.writeInt(selectedIndex)
        dest.writeInt(if (isImageFullWidth) 1 else 0)
        dest.writeInt(if (isWideImage) 1 else 0)
    }

    class Item(
        @JvmField val title: String,
        @JvmField val description: String,
        @JvmField val imageUrl: String,
        @JvmField val shippingInfo: ShippingInfo?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(imageUrl)
            // A 0 or 1 marker precedes the optional shipping info so the reader knows whether
            // three more ints follow.
            if (shippingInfo == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                shippingInfo.writeToParcel(dest, flags)
            }
        }

        class Creator : Parcelable.Creator<Item> {

            override fun createFromParcel(source: Parcel): Item {
                // The three strings are read in write order, and the non-null assertions hold
                // because the written fields are non-null Strings.
                return Item(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null
                    else ShippingInfo.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = Creator()
        }
    }

    data class ShippingInfo(
        @JvmField val productionTime: Int,
        @JvmField val isExpressShippingAvailable: Boolean,
        @JvmField val isXmasProductionTimeGuarantee: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(productionTime)
            dest.writeInt(if (isExpressShippingAvailable) 1 else 0)
            dest.writeInt(if (isXmasProductionTimeGuarantee) 1 else 0)
        }

        class Creator : Parcelable.Creator<ShippingInfo> {
            override fun createFromParcel(source: Parcel): ShippingInfo {
                // Arguments are evaluated left to right, matching the write order, and any
                // non-zero flag reads as true.
                return ShippingInfo(source.readInt(), source.readInt() != 0, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ShippingInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShippingInfo> = Creator()
        }
    }


    class Creator : Parcelable.Creator<ProductInfoDialogArgsData> {

        override fun createFromParcel(source: Parcel): ProductInfoDialogArgsData {
            // The count comes first so the loop knows how many items to read before the trailing
            // index and flags. Reading them in any other order would shift every later value.
            val itemsSize = source.readInt()
            val items = ArrayList<Item>(itemsSize)
            for (i in 0 until itemsSize)
                items.add(Item.CREATOR.createFromParcel(source))

            return ProductInfoDialogArgsData(
                source.readInt(),
                items,
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProductInfoDialogArgsData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfoDialogArgsData> = Creator()
    }
}
