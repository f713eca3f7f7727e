/*
 * Passes a list of shared album infos to the shared albums overview screen. It writes a count
 * followed by each album as a nested Parcelable, and the Creator reads them back in the same
 * order.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo

class SharedAlbumsOverviewFragmentArgsData(val albums: List<SharedAlbumInfo>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(albums.size)
        albums.forEach { dest.writeParcelable(it, flags) }
    }

    class Creator : Parcelable.Creator<SharedAlbumsOverviewFragmentArgsData> {
        override fun createFromParcel(source: Parcel): SharedAlbumsOverviewFragmentArgsData {
            val size = source.readInt()
            // The list is presized with the stored count, and a count of zero yields an empty list
            // and skips the loop.
            val albums = ArrayList<SharedAlbumInfo>(size)
            for (i in 0 until size)
                // Each entry is asserted non-null, so a null read throws instead of entering the
                // list.
                albums.add(
                    source.readParcelable<SharedAlbumInfo>(
                        SharedAlbumsOverviewFragmentArgsData::class.java.classLoader
                    )!!
                )
            return SharedAlbumsOverviewFragmentArgsData(albums)
        }

        override fun newArray(size: Int): Array<SharedAlbumsOverviewFragmentArgsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedAlbumsOverviewFragmentArgsData> = Creator()
    }
}
