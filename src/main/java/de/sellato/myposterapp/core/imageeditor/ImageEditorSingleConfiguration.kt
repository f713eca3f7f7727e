/*
 * Parcels an optional custom format and format group, using the same flag-then-value layout as
 * ImageEditorResult but without an item list.
 */
package de.sellato.myposterapp.core.imageeditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup

class ImageEditorSingleConfiguration(
    val customFormat: Format?,
    val customFormatGroup: FormatGroup?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageEditorSingleConfiguration> {
            override fun createFromParcel(parcel: Parcel): ImageEditorSingleConfiguration {
                // Reads must follow the write order, format first and then format group, because
                // Parcel fields are positional; a 0 flag gives null and reads nothing more for
                // that field.
                return ImageEditorSingleConfiguration(
                    customFormat = if (parcel.readInt() != 0) Format.CREATOR.createFromParcel(parcel) else null,
                    customFormatGroup = if (parcel.readInt() != 0) FormatGroup.CREATOR.createFromParcel(
                        parcel
                    ) else null
                )
            }

            override fun newArray(size: Int): Array<ImageEditorSingleConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        customFormat?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // Both flags are always written, so a configuration with two nulls still takes up two
        // ints.
        customFormatGroup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }
}
