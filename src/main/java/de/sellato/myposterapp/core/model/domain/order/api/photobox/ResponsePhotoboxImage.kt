/*
 * Holds one image reference inside a photobox order line, parsed from JSON. It is Parcelable so
 * that ResponsePhotobox can write and read it inline within its own parcel.
 */
package de.sellato.myposterapp.core.model.domain.order.api.photobox

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponsePhotoboxImage(
    @SerialName("internal_id") val internalId: Int,
    val id: String
) : Parcelable {
    /**
     * createFromParcel must read internalId and then id, the same order as written here, because
     * ResponsePhotobox reads these pairs back to back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(internalId)
        writeString(id)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ResponsePhotoboxImage> {
        override fun createFromParcel(parcel: Parcel): ResponsePhotoboxImage = with(parcel) {
            val internalId = readInt()
            val id = readString()!!

            ResponsePhotoboxImage(internalId, id)
        }

        override fun newArray(size: Int): Array<ResponsePhotoboxImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponsePhotoboxImage> = Creator()
    }
}
