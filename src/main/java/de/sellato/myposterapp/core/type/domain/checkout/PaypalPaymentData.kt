/*
 * Parcelable holder for the nonce, token and payer id of a PayPal payment. writeToParcel stores
 * the three strings in that order and CREATOR reads them back in the same order, so any change
 * must be made in both places.
 */
package de.sellato.myposterapp.core.type.domain.checkout

import android.os.Parcel
import android.os.Parcelable

class PaypalPaymentData(val nonce: String, val token: String, val payerId: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(nonce)
        parcel.writeString(token)
        parcel.writeString(payerId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaypalPaymentData> = object : Parcelable.Creator<PaypalPaymentData> {
            override fun createFromParcel(parcel: Parcel): PaypalPaymentData {
                // Each read is asserted non-null with !!, so a null string in the parcel throws a
                // NullPointerException instead of producing a partly empty object.
                return PaypalPaymentData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<PaypalPaymentData?> {
                return arrayOfNulls(i)
            }
        }
    }
}
