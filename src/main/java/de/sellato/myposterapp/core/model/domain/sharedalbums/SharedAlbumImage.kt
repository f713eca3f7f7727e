/*
 * Holds one image of a shared album. It can be decoded from JSON through kotlinx.serialization,
 * where the creation date comes from the "date_created" key and is parsed by DateSerializer, and
 * it can be passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: id, url, width, height, then
 * date.
 */
package de.sellato.myposterapp.core.model.domain.sharedalbums

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class SharedAlbumImage(
    val id: String,
    val url: String,
    val width: Int,
    val height: Int,
    @Serializable(with = DateSerializer::class) @SerialName("date_created") val creationDate: Date,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedAlbumImage> = Creator()
    }

    class Creator : Parcelable.Creator<SharedAlbumImage> {
        /**
         * Reads the fields back in exactly the order writeToParcel wrote them. The non-null
         * properties ensure the strings were never written as null, so the !! checks hold for
         * parcels written by this class.
         */
        override fun createFromParcel(parcel: Parcel): SharedAlbumImage {
            return SharedAlbumImage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readSerializable() as Date,
            )
        }

        override fun newArray(size: Int): Array<SharedAlbumImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        // The Date is written with Java serialization, which is why createFromParcel reads it back
        // with readSerializable and casts it to Date.
        dest.writeSerializable(creationDate)
    }
}
