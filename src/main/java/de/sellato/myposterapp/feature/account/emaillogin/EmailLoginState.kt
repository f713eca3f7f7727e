/*
 * Holds an immutable snapshot of the email login screen, parcelled by hand so it can be saved and
 * restored as a Parcelable.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import android.os.Parcel
import android.os.Parcelable

data class EmailLoginState(
    val loading: Boolean = false,
    val error: EmailLoginError? = null,
    val submitClickCount: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        // A flag int comes before the error name so that null can be told apart on read, and
        // createFromParcel must read the fields in this same order.
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(error.name)
        }
        dest.writeInt(submitClickCount)
    }

    companion object CREATOR : Parcelable.Creator<EmailLoginState> {
        override fun createFromParcel(parcel: Parcel): EmailLoginState {
            // Fields are read in write order: loading, the null flag, the optional enum name, then
            // the click count. An unknown name makes valueOf throw.
            return EmailLoginState(
                loading = parcel.readInt() != 0,
                error = if (parcel.readInt() == 0) null else EmailLoginError.valueOf(parcel.readString()!!),
                submitClickCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EmailLoginState?> {
            return arrayOfNulls(size)
        }
    }
}
