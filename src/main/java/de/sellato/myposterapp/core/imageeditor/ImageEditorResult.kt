/*
 * Carries the image editor's outcome across a Parcel: the edited items plus an optional custom
 * format and format group. writeToParcel and CREATOR.createFromParcel must use the same field
 * order: the item count, then each item, then a presence flag before each optional value.
 */
package de.sellato.myposterapp.core.imageeditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup

class ImageEditorResult(
    val items: List<ImageEditorItem>,
    val customFormat: Format?,
    val customFormatGroup: FormatGroup?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageEditorResult> {
            override fun createFromParcel(parcel: Parcel): ImageEditorResult {
                // The count prefix tells the reader how many items follow, so a count of zero
                // gives an empty list.
                val itemsSize = parcel.readInt()
                val items = mutableListOf<ImageEditorItem>()
                repeat(itemsSize) { items.add(ImageEditorItem.CREATOR.createFromParcel(parcel)) }

                return ImageEditorResult(
                    items = items,
                    customFormat = if (parcel.readInt() != 0) Format.CREATOR.createFromParcel(parcel) else null,
                    customFormatGroup = if (parcel.readInt() != 0) FormatGroup.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<ImageEditorResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }

        // Writes 1 and then the format when it is present, or only 0 when it is null; the reader
        // treats any nonzero flag as present.
        customFormat?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        customFormatGroup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }
}
