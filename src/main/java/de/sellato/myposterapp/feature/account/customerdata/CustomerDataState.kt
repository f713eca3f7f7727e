/*
 * Holds the customer-data screen's customer plus three flags (name editing, updating, deleting)
 * and flattens them into a Parcel so the state can be saved and rebuilt. writeToParcel and
 * createFromParcel must keep the same field order: customer first, then the three flags.
 */
package de.sellato.myposterapp.feature.account.customerdata

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.account.Customer

data class CustomerDataState(
    val customer: Customer,
    val isEditNameModeEnabled: Boolean,
    val isUpdating: Boolean,
    val isDeletingCustomer: Boolean
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(customer, flags)
        // Each Boolean is written as 1 or 0, and the reader takes any nonzero int as true.
        dest.writeInt(if (isEditNameModeEnabled) 1 else 0)
        dest.writeInt(if (isUpdating) 1 else 0)
        dest.writeInt(if (isDeletingCustomer) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CustomerDataState> {
        override fun createFromParcel(parcel: Parcel): CustomerDataState {
            return CustomerDataState(
                parcel.readParcelable<Customer>(CustomerDataState::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CustomerDataState?> {
            return arrayOfNulls(size)
        }
    }
}
