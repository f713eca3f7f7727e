/*
 * Holds one photobox order item (an id, the box, an optional design and its photos), read and
 * written by kotlinx.serialization with the design under the key "design", and parcelled by hand.
 * writeToParcel and Creator.createFromParcel must keep the same field order: id, box, design,
 * photo count, then each photo. The count is what tells the reader how many photos follow.
 */
package de.sellato.myposterapp.core.model.domain.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxProduct(
    val id: String,
    val photobox: Photobox,
    @SerialName("design") val _design: String?,
    val photos: List<PhotoboxPhoto>,
) : Parcelable {
    /**
     * Only small photoboxes get a design type, and a missing design falls back to "dt1". Every
     * other box type yields null, even when a design is stored.
     */
    val designType: String?
        get() = when (photobox.type) {
            PhotoboxType.PHOTOBOX_SMALL -> _design ?: "dt1"
            else -> null
        }

    class Creator : Parcelable.Creator<PhotoboxProduct> {
        override fun createFromParcel(parcel: Parcel) = PhotoboxProduct(
            parcel.readString()!!,
            parcelableCreator<Photobox>().createFromParcel(parcel),
            parcel.readString(),
            mutableListOf<PhotoboxPhoto>().also {
                // Reads the count that writeToParcel wrote first, then exactly that many photos.
                repeat(parcel.readInt()) { _ ->
                    it.add(parcelableCreator<PhotoboxPhoto>().createFromParcel(parcel))
                }
            },
        )

        override fun newArray(size: Int): Array<PhotoboxProduct?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        photobox.writeToParcel(parcel, flags)
        writeString(_design)
        writeInt(photos.size)
        photos.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoboxProduct> = Creator()
    }
}
