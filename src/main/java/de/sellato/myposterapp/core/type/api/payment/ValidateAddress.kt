/*
 * Bundles a customer with billing and shipping addresses, both for JSON and for parcelling. Each
 * part writes itself straight into the shared parcel, one after another, with no markers or
 * lengths between them.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.domain.Address

data class ValidateAddress(
        @SerializedName("customer")
        val customer: Customer,
        @SerializedName("billing_address")
        val billingAddress: Address,
        @SerializedName("shipping_address")
        val shippingAddress: Address
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is customer, then billing, then shipping. createFromParcel must read the parts
        // back in exactly this order, because the parcel holds no field names.
        customer.writeToParcel(parcel, 0)
        billingAddress.writeToParcel(parcel, 0)
        shippingAddress.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateAddress> = Creator()
    }

    class Creator : Parcelable.Creator<ValidateAddress> {
        override fun createFromParcel(parcel: Parcel) = ValidateAddress(
                Customer.CREATOR.createFromParcel(parcel),
                Address.CREATOR.createFromParcel(parcel),
                Address.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<ValidateAddress?> = arrayOfNulls(size)
    }
}
