/*
 * Packs the accessory list, the chosen accessory articles, an optional format, a result flag and
 * an optional category into an Android Parcel, and rebuilds the object from one. writeToParcel and
 * CREATOR.createFromParcel must stay in step: fields are written and read in the same order and
 * with the same types. Each list is written as a count followed by its elements.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.order.model.AccessoryArticle

data class AccessoriesFragmentData(
        val accessories: List<Accessory>,
        val selectedAccessories: List<AccessoryArticle>,
        val productFormat: Format?,
        val returnResult: Boolean,
        val productCategory: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Lists are written as their size followed by the elements
        dest.writeInt(accessories.size)
        // Each element goes through writeParcelable, so the reader needs a class loader to find
        // its concrete class.
        accessories.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(selectedAccessories.size)
        selectedAccessories.forEach { dest.writeParcelable(it, flags) }
        // productFormat may be null, and writeParcelable records that, so the matching read at the
        // format step returns null again.
        dest.writeParcelable(productFormat, flags)
        // The Boolean is stored as an Int, and the reader treats any non-zero value as true.
        dest.writeInt(if (returnResult) 1 else 0)
        dest.writeString(productCategory)
    }

    companion object CREATOR : Parcelable.Creator<AccessoriesFragmentData> {
        override fun createFromParcel(parcel: Parcel): AccessoriesFragmentData {
            val accessories = mutableListOf<Accessory>().apply {
                // The count read here drives the loop: a stored 2 reads two elements, and a stored
                // 0 yields an empty list.
                repeat(parcel.readInt()) {
                    // The !! throws if an element comes back null, because the list does not allow
                    // null entries.
                    add(parcel.readParcelable<Accessory>(AccessoriesFragmentData::class.java.classLoader)!!)
                }
            }

            val selectedAccessories = mutableListOf<AccessoryArticle>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<AccessoryArticle>(AccessoriesFragmentData::class.java.classLoader)!!)
                }
            }

            // Unlike the list elements, the format stays nullable because the constructor accepts
            // null.
            val format = parcel.readParcelable<Format>(AccessoriesFragmentData::class.java.classLoader)
            val returnResult = parcel.readInt() != 0
            val productCategory = parcel.readString()

            return AccessoriesFragmentData(accessories, selectedAccessories, format, returnResult, productCategory)
        }

        override fun newArray(size: Int) = arrayOfNulls<AccessoriesFragmentData>(size)
    }
}
