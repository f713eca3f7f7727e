/*
 * Packs a cluster id and a template id into a Parcelable so they can be passed between screens.
 * writeToParcel writes clusterId and then templateId, and the Creator reads them in the same
 * order.
 */
package de.sellato.myposterapp.datatransfer.photocluster

import android.os.Parcel
import android.os.Parcelable

class PhotoClusterDetailArgsData(
    @JvmField val clusterId: Long,
    @JvmField val templateId: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(clusterId)
        dest.writeLong(templateId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoClusterDetailArgsData> = Creator()
    }

    class Creator : Parcelable.Creator<PhotoClusterDetailArgsData> {
        override fun createFromParcel(parcel: Parcel): PhotoClusterDetailArgsData {
            // Both values are plain longs, so swapping the read order would silently exchange the
            // ids without any error.
            return PhotoClusterDetailArgsData(
                clusterId = parcel.readLong(),
                templateId = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<PhotoClusterDetailArgsData?> {
            return arrayOfNulls(size)
        }
    }
}
