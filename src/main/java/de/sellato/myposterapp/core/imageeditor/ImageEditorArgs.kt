/*
 * Carries the image editor's launch arguments through an Intent with a hand-written Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order: the item count, then
 * each item, the mode name, the selected position, a presence flag and the optional single
 * configuration, the global rotations, and the pool flag as an int.
 */
package de.sellato.myposterapp.core.imageeditor

import android.os.Parcel
import android.os.Parcelable

class ImageEditorArgs(
        val items: List<ImageEditorItem>,
        val mode: ImageEditorMode,
        val selectedItemPosition: Int = 0,
        val singleConfig: ImageEditorSingleConfiguration? = null,
        val globalRotations: Int = 0,
        val addToImagePoolIfChanged: Boolean = true
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageEditorArgs> = Creator()
    }

    class Creator : Parcelable.Creator<ImageEditorArgs> {
        override fun createFromParcel(parcel: Parcel): ImageEditorArgs {
            // The count prefix says how many item records follow; for example, 2 is followed by
            // two ImageEditorItem records.
            val itemLength = parcel.readInt()
            val items = mutableListOf<ImageEditorItem>()
            (0 until itemLength).forEach { _ -> items.add(ImageEditorItem.CREATOR.createFromParcel(parcel)) }

            // The mode is stored by enum name, so valueOf throws if the name no longer matches a
            // constant.
            val mode = ImageEditorMode.valueOf(parcel.readString()!!)
            val selectedPosition = parcel.readInt()
            // A nonzero flag means a single configuration record follows; zero means none was
            // written.
            val hasSingleConfig = parcel.readInt() != 0
            val singleConfig = if (hasSingleConfig) ImageEditorSingleConfiguration.CREATOR.createFromParcel(parcel) else null
            val globalRotations = parcel.readInt()
            val addToImagePoolIfChanged = parcel.readInt() != 0

            return ImageEditorArgs(items, mode, selectedPosition, singleConfig, globalRotations, addToImagePoolIfChanged)
        }

        override fun newArray(size: Int): Array<ImageEditorArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(mode.name)
        parcel.writeInt(selectedItemPosition)
        if (singleConfig != null) {
            parcel.writeInt(1)
            singleConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(globalRotations)
        parcel.writeInt(if (addToImagePoolIfChanged) 1 else 0)
    }
}
