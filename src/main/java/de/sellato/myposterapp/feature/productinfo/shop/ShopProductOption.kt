/*
 * Holds an option id and its image name, and can be written to and restored from a Parcel.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.os.Parcel
import android.os.Parcelable

data class ShopProductOption(
    val id: Long,
    val imageName: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(imageName)
    }

    companion object CREATOR : Parcelable.Creator<ShopProductOption> {
        /**
         * Reads fields in the same order writeToParcel writes them, long then string. The !! holds
         * because imageName is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): ShopProductOption {
            return ShopProductOption(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShopProductOption?> {
            return arrayOfNulls(size)
        }
    }
}
