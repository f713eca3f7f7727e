/*
 * Carries a chosen payment method that can be decoded from JSON and also passed as a Parcelable.
 * writeToParcel and the Creator must write and read the four constructor fields in the same order.
 */
package de.sellato.myposterapp.core.model.domain.payment.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Payment(val method: String, @SerialName("providerType") val provider: String, val token: String?, @SerialName("payer_id") val payerId: String?) : Parcelable {

    // Only filled by deserialization; not part of the parcel, equals or hashCode
    @SerialName("transaction_number")
    val transactionNumber = ""

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match createFromParcel. token and payerId may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        dest.writeString(provider)
        dest.writeString(token)
        dest.writeString(payerId)
    }

    class Creator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            // The !! on method and provider throws if the parcel held null in those slots.
            return Payment(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = Creator()
    }
}
