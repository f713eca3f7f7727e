/*
 * Represents the customer sent to and received from the payment API, mapped by Gson and passed
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the same fields in the same order: id, the optional title, first name, last name, email,
 * birthday, then the password flag.
 */
package de.sellato.myposterapp.core.type.api.payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Customer(
        @SerializedName("id")
        val id: Int,

        @SerializedName("title")
        val title: CustomerTitle?,

        @SerializedName("firstname")
        val firstName: String,

        @SerializedName("lastname")
        val lastName: String,

        @SerializedName("email")
        val email: String,

        @SerializedName("birthday")
        val birthday: Date? = null,

        @SerializedName("has_password")
        val hasPassword: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // A marker of 1 or 0 is written before the title so the reader knows whether a name string
        // follows. The enum is stored by its constant name, not by its JSON value.
        if (title != null) {
            parcel.writeInt(1)
            parcel.writeString(title.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        // Date is Serializable, so a null birthday also survives the round trip.
        parcel.writeSerializable(birthday)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (hasPassword) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = Creator()
    }

    class Creator : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel) = Customer(
                id = parcel.readInt(),
                title = if (parcel.readInt() != 0) CustomerTitle.valueOf(parcel.readString()!!) else null,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                email = parcel.readString()!!,
                birthday = parcel.readSerializable() as Date?,
                hasPassword = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
    }
}
