/*
 * Carries photobook defaults: an id, a template id per orientation, and font and placeholder
 * settings. kotlinx.serialization reads the map under the name designGroupIds, and Android Parcels
 * use the hand-written writeToParcel and CREATOR, which must stay in the same field order.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasDefaults
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookDefaults(
    val photobookId: Long,
    @SerialName("designGroupIds")
    val templateIds: Map<PhotobookOrientation, Long>,
    override val fontFamily: String,
    override val fontColor: String,
    override val placeholderText: String
) : CanvasDefaults, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(photobookId)
        // The map is written as its size followed by name/value pairs, so the reader knows how
        // many pairs to consume.
        dest.writeInt(templateIds.size)
        templateIds.entries.forEach {
            dest.writeString(it.key.name)
            dest.writeLong(it.value)
        }
        dest.writeString(fontFamily)
        dest.writeString(fontColor)
        dest.writeString(placeholderText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookDefaults> {
            override fun createFromParcel(parcel: Parcel): PhotobookDefaults {
                val photobookId = parcel.readLong()
                val count = parcel.readInt()
                val templateIds = (0 until count)
                    .associate { parcel.readString()!!.let(PhotobookOrientation::valueOf) to parcel.readLong() }
                val fontFamily = parcel.readString()!!
                val fontColor = parcel.readString()!!
                val placeholderText = parcel.readString()!!
                return PhotobookDefaults(photobookId, templateIds, fontFamily, fontColor, placeholderText)
            }

            override fun newArray(size: Int): Array<PhotobookDefaults?> {
                return arrayOfNulls(size)
            }
        }
    }
}
