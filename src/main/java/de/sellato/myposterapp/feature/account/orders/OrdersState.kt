/*
 * Holds the orders list and loading flag, and writes them to and reads them from a Parcel by hand.
 */
package de.sellato.myposterapp.feature.account.orders

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview
import java.util.ArrayList

data class OrdersState(
    val orders: List<CustomerOrderOverview>,
    val isLoading: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OrdersState> {
        override fun createFromParcel(parcel: Parcel): OrdersState {
            // Reads in the order writeToParcel writes: count, each order, then the flag. For
            // example, two orders while loading give 2, two parcelables, 1.
            val size = parcel.readInt()
            val orders = ArrayList<CustomerOrderOverview>(size).apply {
                for (i in 0 until size) {
                    // The !! throws if an entry reads back as null.
                    add(parcel.readParcelable<CustomerOrderOverview>(OrdersState::class.java.classLoader)!!)
                }
            }

            val isLoading = parcel.readInt() != 0
            return OrdersState(orders, isLoading)
        }

        override fun newArray(size: Int): Array<OrdersState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orders.size)
        orders.forEach {
            parcel.writeParcelable(it, flags)
        }

        // Stored as an int: 1 for true, 0 for false.
        parcel.writeInt(if (isLoading) 1 else 0)
    }
}
