/*
 * Holds the catalogue's default photobook id, a template id per orientation and the default text
 * styling, and parcels them by hand. writeToParcel and createFromParcel must keep the same field
 * order: the id, the map size, one name/value pair per entry, then the three strings.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookDefaults(
    val photobookId: Int,
    @SerialName("designGroupIds") val templateIds: Map<PhotobookOrientation, Int>,
    val fontFamily: String,
    val fontColor: String,
    val placeholderText: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(photobookId)
        writeInt(templateIds.size)
        templateIds.forEach {
            writeString(it.key.name)
            writeInt(it.value)
        }
        writeString(fontFamily)
        writeString(fontColor)
        writeString(placeholderText)
    }

    companion object CREATOR : Parcelable.Creator<PhotobookDefaults> {
        override fun createFromParcel(source: Parcel): PhotobookDefaults = source.run {
            PhotobookDefaults(
                readInt(),
                LinkedHashMap<PhotobookOrientation, Int>().apply {
                    // Each key is stored as its enum constant name, so valueOf throws
                    // IllegalArgumentException for a name missing from PhotobookOrientation. The
                    // LinkedHashMap keeps the entries in the order they were written.
                    repeat(readInt()) { put(PhotobookOrientation.valueOf(readString()), readInt()) }
                },
                readString(),
                readString(),
                readString(),
            )
        }

        override fun newArray(size: Int): Array<PhotobookDefaults?> = arrayOfNulls(size)
    }
}
