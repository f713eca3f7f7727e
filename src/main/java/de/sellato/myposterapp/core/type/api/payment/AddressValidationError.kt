/*
 * Wraps the validation errors for the email and for both addresses in one Parcelable object.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddressValidationError(
    @SerializedName("email")
    val email: List<String>? = null,
    @SerializedName("billing_address")
    val billingAddress: AddressError? = null,
    @SerializedName("shipping_address")
    val shippingAddress: AddressError? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Before each nested address, a 0 or 1 marker records whether it is absent or present, because
     * the nested writer cannot store a null by itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(email)
        if (billingAddress == null) dest.writeInt(0) else {
            dest.writeInt(1)
            billingAddress.writeToParcel(dest, 0)
        }
        if (shippingAddress == null) dest.writeInt(0) else {
            dest.writeInt(1)
            shippingAddress.writeToParcel(dest, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddressValidationError> {
        /**
         * Kotlin evaluates the arguments left to right, so the email list, the billing marker and
         * address, then the shipping marker and address are read in the order written.
         */
        override fun createFromParcel(parcel: Parcel) = AddressValidationError(
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else AddressError.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AddressError.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<AddressValidationError>(size)
    }
}
