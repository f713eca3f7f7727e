/*
 * Holds a photo's id, creation time and optional coordinates, serializable with a custom date
 * serializer and passable as a Parcelable. writeToParcel and the nested Creator must stay in step:
 * both handle the fields in one fixed order, and each coordinate is preceded by a presence flag.
 */
package de.sellato.myposterapp.core.model.domain.photoclusters

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class PhotoClustersPhotoMetaData(
    val id: String,
    @Serializable(with = DateSerializer::class) val creationDate: Date,
    val latitude: Double?,
    val longitude: Double?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeSerializable(creationDate)
        // A coordinate is written as an int flag, plus the value only when present: a null
        // latitude writes just 0, while 48.1 writes 1 then 48.1.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoClustersPhotoMetaData> = Creator()
    }

    class Creator : Parcelable.Creator<PhotoClustersPhotoMetaData> {
        /**
         * Reads must follow the write order exactly, because the parcel has no field names and any
         * mismatch shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel) = PhotoClustersPhotoMetaData(
            id = parcel.readString()!!,
            creationDate = parcel.readSerializable() as Date,
            latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<PhotoClustersPhotoMetaData>(size)
    }
}
