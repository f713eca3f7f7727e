/*
 * Holds a voucher code that kotlinx.serialization can decode and that travels through a Parcel as
 * a single string.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Voucher(
    val code: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
    }

    class Creator : Parcelable.Creator<Voucher> {
        /**
         * The readString() result is asserted non-null, matching the non-null code that
         * writeToParcel writes.
         */
        override fun createFromParcel(parcel: Parcel): Voucher = Voucher(parcel.readString()!!)
        override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = Creator()
    }
}
