/*
 * Lists the customer salutations that Gson maps from JSON through each annotation. As a
 * Parcelable, each constant is written as its name and read back through valueOf.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class CustomerTitle : Parcelable {
    @SerializedName("mrs") MRS,
    @SerializedName("mr") MR,
    @SerializedName("") NONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTitle> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerTitle> {
        override fun createFromParcel(parcel: Parcel) =
                CustomerTitle.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<CustomerTitle?> = arrayOfNulls(size)
    }
}
