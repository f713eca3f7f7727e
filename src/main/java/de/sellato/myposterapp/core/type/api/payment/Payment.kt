/*
 * Describes the chosen payment for the API and for passing between components as a Parcelable. The
 * four constructor values are parcelled in order: method, provider, token, payer id.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Payment(
        @SerializedName("method")
        private val method: String,
        @SerializedName("providerType")
        private val provider: String,
        @SerializedName("token")
        val token: String?,
        @SerializedName("payer_id")
        val payerId: String?
) : Parcelable {
    /**
     * This property is declared in the body, so it is left out of the data-class equals, hashCode,
     * toString and copy, and it is not written to the parcel. A Payment rebuilt from a parcel
     * always has the default value here.
     */
    @SerializedName("transaction_number")
    private val transactionNumber: String = ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(method)
        parcel.writeString(provider)
        parcel.writeString(token)
        parcel.writeString(payerId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = Creator()
    }

    class Creator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel) = Payment(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }
}
