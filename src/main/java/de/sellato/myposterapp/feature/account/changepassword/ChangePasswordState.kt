/*
 * Holds the change-password screen state and writes it to a Parcel by hand. Loading is written as
 * an int, the error follows a presence flag, and the field names follow their count.
 * createFromParcel reads the same sequence back, so both methods must keep this order.
 */
package de.sellato.myposterapp.feature.account.changepassword

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.feature.account.register.AccountInputField

data class ChangePasswordState(
    val loading: Boolean = false,
    val error: ChangePasswordError? = null,
    val errorFields: List<AccountInputField> = listOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)

        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(error.name)
        }

        // The count goes first so the reader knows how many names follow, and an empty list writes
        // only 0.
        dest.writeInt(errorFields.size)
        errorFields.forEach { dest.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<ChangePasswordState> {
        override fun createFromParcel(parcel: Parcel): ChangePasswordState {
            val loading = parcel.readInt() != 0
            // Enums are stored by name, so valueOf throws if a stored name no longer matches a
            // constant.
            val error = if (parcel.readInt() == 0) null else ChangePasswordError.valueOf(parcel.readString()!!)
            val errorFieldCount = parcel.readInt()

            val errorFields = mutableListOf<AccountInputField>()
            for (i in 0 until errorFieldCount) {
                errorFields.add(AccountInputField.valueOf(parcel.readString()!!))
            }

            return ChangePasswordState(loading, error, errorFields)
        }

        override fun newArray(size: Int): Array<ChangePasswordState?> {
            return arrayOfNulls(size)
        }
    }
}
