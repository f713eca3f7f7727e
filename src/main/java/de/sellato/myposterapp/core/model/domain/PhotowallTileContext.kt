/*
 * Holds a photowall tile's image paths, wall type, material and optional frame, mat and mat size,
 * and converts them to JSON through kotlinx.serialization and to Android Parcels by hand.
 * writeToParcel and Creator must handle the fields in the same order.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotowallTileContext(
    @SerialName("image_paths") override val imagePaths: List<String>,
    @SerialName("photowall_type") val photowallType: String,
    @SerialName("material_type") val materialType: String,
    @SerialName("frame_type") val frameType: String?,
    @SerialName("frame_mat_type") val frameMatType: String?,
    @SerialName("frame_mat_size") val frameMatSize: Int?
) : ProductTileContext, Parcelable {

    /**
     * Always null for photowall tiles.
     */
    override val youtubeVideoIds: List<String>?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(imagePaths)
        parcel.writeString(photowallType)
        parcel.writeString(materialType)
        parcel.writeString(frameType)
        parcel.writeString(frameMatType)
        // The nullable size is written as a presence flag, then the value only when present; null
        // writes just 0, while 40 writes 1 then 40.
        parcel.writeInt(if (frameMatSize != null) 1 else 0)
        frameMatSize?.let { frameMatSize ->
            parcel.writeInt(frameMatSize)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotowallTileContext> = Creator()
    }

    class Creator : Parcelable.Creator<PhotowallTileContext> {
        override fun createFromParcel(parcel: Parcel): PhotowallTileContext {
            // Fields are read in the exact order writeToParcel wrote them.
            return PhotowallTileContext(
                imagePaths = parcel.createStringArrayList()!!,
                photowallType = parcel.readString()!!,
                materialType = parcel.readString()!!,
                frameType = parcel.readString(),
                frameMatType = parcel.readString(),
                frameMatSize = if (parcel.readInt() != 0) {
                    // Read only when the flag was nonzero.
                    parcel.readInt()
                } else null
            )
        }

        override fun newArray(size: Int): Array<PhotowallTileContext?> {
            return arrayOfNulls(size)
        }
    }
}
