/*
 * Carries the address form's launch options across a Parcel. writeToParcel stores the seven values
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package de.sellato.myposterapp.core.addressform

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.Address

class AddressFormFragmentArgs(
    val mode: AddressFormFragment.Mode,
    val showHeadline: Boolean,
    val showEmailField: Boolean,
    val address: Address?,
    val email: String?,
    val countryCodes: List<String>,
    val desiredShippingCountry: String
) : Parcelable {
    /**
     * Reads the values in exactly the order writeToParcel writes them. The mode comes back by enum
     * name, so renaming a constant makes valueOf throw, and each boolean is true for any nonzero
     * int.
     */
    constructor(parcel: Parcel) : this(
        AddressFormFragment.Mode.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(AddressFormFragmentArgs::class.java.classLoader),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode.name)
        parcel.writeInt(if (showHeadline) 1 else 0)
        parcel.writeInt(if (showEmailField) 1 else 0)
        parcel.writeParcelable(address, flags)
        parcel.writeString(email)
        parcel.writeStringList(countryCodes)
        parcel.writeString(desiredShippingCountry)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery finds it. newArray returns
     * an array of the requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<AddressFormFragmentArgs> {
        override fun createFromParcel(parcel: Parcel): AddressFormFragmentArgs {
            return AddressFormFragmentArgs(parcel)
        }

        override fun newArray(size: Int): Array<AddressFormFragmentArgs?> {
            return arrayOfNulls(size)
        }
    }
}
