/*
 * Carries the accessory list, the chosen accessory quantities, an optional product format, a
 * return-result flag and an optional category between screens as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Lists and maps are written as
 * a count followed by their entries, the nullable format gets a 1/0 presence marker before its
 * data, and the boolean is stored as an int. Changing one side without the other shifts every
 * later read.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.Accessory
import de.sellato.myposterapp.core.type.domain.Format

data class AccessoriesFragmentData(
    val accessories: List<Accessory>,
    val selectedAccessories: Map<Accessory, Int>,
    val productFormat: Format?,
    val returnResult: Boolean,
    val productCategory: String? = null
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(accessories.size)
        accessories.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(selectedAccessories.size)
        // Each entry writes the accessory first and its quantity after it, and the reader depends
        // on this pairing.
        selectedAccessories.forEach {
            it.key.writeToParcel(parcel, 0)
            parcel.writeInt(it.value)
        }
        // A marker of 0 means there is no format, and nothing more is written for it.
        productFormat?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(if (returnResult) 1 else 0)
        parcel.writeString(productCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessoriesFragmentData> {
        override fun createFromParcel(parcel: Parcel): AccessoriesFragmentData {
            // Kotlin evaluates arguments left to right, so the constructor parameter order is also
            // the read order.
            return AccessoriesFragmentData(
                mutableListOf<Accessory>().apply {
                    repeat(parcel.readInt()) {
                        add(
                            Accessory.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                },
                mutableMapOf<Accessory, Int>().apply {
                    // The key is evaluated before the quantity, which matches the write order; a
                    // count of 2 reads accessory, int, accessory, int.
                    repeat(parcel.readInt()) {
                        set(Accessory.CREATOR.createFromParcel(parcel), parcel.readInt())
                    }
                },
                if (parcel.readInt() != 0) Format.CREATOR.createFromParcel(parcel) as Format else null,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccessoriesFragmentData?> {
            return arrayOfNulls(size)
        }
    }

}
