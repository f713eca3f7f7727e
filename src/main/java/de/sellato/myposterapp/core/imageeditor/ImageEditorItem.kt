/*
 * Carries one image to edit and packs it into an Android Parcel by hand. It holds the photo,
 * format and flip flag, optional photobox styling, optional photobook formats and slot mask, and a
 * minimum zoom. writeToParcel and createFromParcel must visit the fields in exactly the same
 * order, because a Parcel stores no field names and each read simply takes the next value.
 */
package de.sellato.myposterapp.core.imageeditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFont

data class ImageEditorItem(
    val id: String,
    val photo: Photo,
    val format: Format,
    val flipped: Boolean,
    val photoboxBackgroundColor: Int? = null,
    val photoboxBackgroundImage: String? = null,
    val photoboxMargin: Int? = null,
    val photoboxText: String? = null,
    val photoboxFont: PhotoboxFont? = null,
    val photoboxTextColor: Int? = null,
    private val photobookFormat: Format? = null,
    val photobookOriginalFormat: Format? = null,
    val photobookSlotMask: String? = null,
    val minZoom: Double = 1.0
) : Parcelable {
    /**
     * Zero because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is never null here, which the reader relies on when it asserts non-null.
        parcel.writeString(id)
        photo.writeToParcel(parcel, 0)
        format.writeToParcel(parcel, 0)
        // The Boolean goes out as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (flipped) 1 else 0)

        // Each nullable int is written as a presence flag and then the value: a color of 42 writes
        // 1 then 42, while null writes only 0. The reader checks the flag first and reads a second
        // int only when the flag is nonzero.
        if (photoboxBackgroundColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(photoboxBackgroundColor)
        } else {
            parcel.writeInt(0)
        }

        // Strings need no flag, because writeString records null itself and readString returns it.
        parcel.writeString(photoboxBackgroundImage)

        if (photoboxMargin != null) {
            parcel.writeInt(1)
            parcel.writeInt(photoboxMargin)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(photoboxText)

        if (photoboxFont != null) {
            parcel.writeInt(1)
            // The font is stored by its enum constant name and restored with valueOf, so a name
            // that no longer matches a constant throws when read back.
            parcel.writeString(photoboxFont.name)
        } else {
            parcel.writeInt(0)
        }

        if (photoboxTextColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(photoboxTextColor)
        } else {
            parcel.writeInt(0)
        }

        if (photobookFormat != null) {
            parcel.writeInt(1)
            // The nested Format is written in place right after its flag, and createFromParcel
            // reads it with Format.CREATOR at the same position.
            photobookFormat.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (photobookOriginalFormat != null) {
            parcel.writeInt(1)
            photobookOriginalFormat.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(photobookSlotMask)

        // Written last, so it must stay the final read in createFromParcel.
        parcel.writeDouble(minZoom)
    }

    companion object CREATOR : Parcelable.Creator<ImageEditorItem> {
        override fun createFromParcel(parcel: Parcel): ImageEditorItem {
            return ImageEditorItem(
                id = parcel.readString()!!,
                photo = Photo.CREATOR.createFromParcel(parcel),
                format = Format.CREATOR.createFromParcel(parcel),
                flipped = parcel.readInt() != 0,

                photoboxBackgroundColor = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },

                photoboxBackgroundImage = parcel.readString(),

                photoboxMargin = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },

                photoboxText = parcel.readString(),

                photoboxFont = if (parcel.readInt() != 0) {
                    PhotoboxFont.valueOf(parcel.readString()!!)
                } else {
                    null
                },

                photoboxTextColor = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },

                photobookFormat = if (parcel.readInt() != 0) {
                    Format.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },

                photobookOriginalFormat = if (parcel.readInt() != 0) {
                    Format.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },

                photobookSlotMask = parcel.readString(),
                minZoom = parcel.readDouble()
            )
        }

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<ImageEditorItem?> {
            return arrayOfNulls(size)
        }
    }
}
