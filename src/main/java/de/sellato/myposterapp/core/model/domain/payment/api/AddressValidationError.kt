/*
 * Holds validation messages for the JSON fields email, billing_address and shipping_address.
 * kotlinx.serialization fills it from JSON, and hand-written Parcelable code carries it through
 * Android Parcels. writeToParcel and CREATOR must handle the fields in the same order.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressValidationError(
    @SerialName("email")
    val email: List<String>? = null,
    @SerialName("billing_address")
    val billingAddress: AddressError? = null,
    @SerialName("shipping_address")
    val shippingAddress: AddressError? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeStringList(email)
            // Each nullable address is written after an int flag, 0 for null and 1 for present, so
            // the reader knows whether an AddressError body follows.
            if (billingAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                billingAddress.writeToParcel(dest, flags)
            }
            if (shippingAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                shippingAddress.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressValidationError> =
            object : Parcelable.Creator<AddressValidationError> {
                override fun createFromParcel(parcel: Parcel): AddressValidationError {
                    // Reads fields in the order they were written: the string list, then billing's
                    // flag and optional body, then shipping's. Swapping either side would mix up
                    // the two addresses.
                    return AddressValidationError(
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else AddressError.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else AddressError.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<AddressValidationError?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
