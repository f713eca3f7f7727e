/*
 * Holds the photowall filter screen's state (the offered element counts, the price slider bounds,
 * the category names, the current filter and its result count) and lets Android write it to a
 * Parcel and rebuild it. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order and with the same types. A change to one must be mirrored in the other, or every
 * later read misaligns.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter

data class PhotowallFilterState(
    val elementCounts: List<Int>,
    val priceRangeStart: Float,
    val priceRangeEnd: Float,
    val categories: List<String>,
    val filter: PhotowallFilter,
    val resultCount: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many ints follow. An empty list writes only
        // 0.
        dest.writeInt(elementCounts.size)
        elementCounts.forEach(dest::writeInt)
        dest.writeFloat(priceRangeStart)
        dest.writeFloat(priceRangeEnd)
        dest.writeStringList(categories)
        dest.writeParcelable(filter, flags)
        dest.writeInt(resultCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotowallFilterState> {
            override fun createFromParcel(parcel: Parcel): PhotowallFilterState {
                val elementCountCount = parcel.readInt()
                // Reads exactly the number of ints announced by the size written before them, e.g.
                // 3 followed by 3 ints.
                val elementCounts = java.util.ArrayList<Int>(elementCountCount).let { list ->
                    for (i in 0 until elementCountCount) {
                        list += parcel.readInt()
                    }
                    list
                }
                val priceRangeStart = parcel.readFloat()
                val priceRangeEnd = parcel.readFloat()
                val categories = parcel.createStringArrayList()!!
                // This class's loader is passed so the nested Parcelable filter class can be
                // resolved when it is read back.
                val filter = parcel.readParcelable<PhotowallFilter>(PhotowallFilterState::class.java.classLoader)!!
                val resultCount = parcel.readInt()
                return PhotowallFilterState(
                    elementCounts,
                    priceRangeStart,
                    priceRangeEnd,
                    categories,
                    filter,
                    resultCount
                )
            }

            override fun newArray(size: Int): Array<PhotowallFilterState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
