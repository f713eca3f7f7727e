/*
 * Holds an item position and an offset as a Parcelable, so a list's scroll state can be saved and
 * restored.
 */
package de.sellato.myposterapp.core.util.recyclerview

import android.os.Parcel
import android.os.Parcelable

data class RecyclerViewScrollPosition(val itemPosition: Int, val offset: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(itemPosition)
        writeInt(offset)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecyclerViewScrollPosition> {
            // Reads both ints in the order writeToParcel writes them; swapping either side would
            // exchange the two values.
            override fun createFromParcel(source: Parcel) = source.run {
                RecyclerViewScrollPosition(
                    itemPosition = readInt(),
                    offset = readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<RecyclerViewScrollPosition?>(size)
        }
    }
}
