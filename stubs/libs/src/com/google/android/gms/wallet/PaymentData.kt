// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry):
// the payment result as its JSON text, parcelled as that text. The stand-in client never produces one.
package com.google.android.gms.wallet

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class PaymentData(private val json: String) : AbstractSafeParcelable() {

    fun toJson(): String = json

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentData> {
            override fun createFromParcel(source: Parcel) = PaymentData(source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<PaymentData>(size)
        }
    }
}
