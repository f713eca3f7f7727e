/*
 * Holds the image editor's screen state as an immutable value and writes it to and reads it from
 * an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, because a Parcel stores no field names. The nullable enum and the
 * nullable format group list each get a 0/1 presence flag first. The nullable parcelables rely on
 * writeParcelable and readParcelable to handle null themselves.
 */
package de.sellato.myposterapp.imageeditor

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FormatGroup
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.order.model.Product

data class ImageEditorState(
    val mode: ImageEditorMode,
    val items: List<ImageEditorItem>,
    val selectedItemPosition: Int,
    val bottomSheetMode: ImageEditorBottomSheetMode?,
    val freeCroppingEnabled: Boolean,
    val freeCroppingActive: Boolean,
    val formatGroups: List<FormatGroup>?,
    val customFormat: Format?,
    val customFormatGroup: FormatGroup?,
    val product: Product?,
    val globalRotations: Int,
    val processingResult: Boolean
) : Parcelable {
    /**
     * Indexes items directly, so selectedItemPosition must be a valid index into a non-empty list,
     * or the list lookup throws.
     */
    val selectedItem: ImageEditorItem
        get() = items[selectedItemPosition]
    /**
     * Subtracts the optional photobox margin from both width and height of the selected format,
     * treating a missing margin as 0. It then applies the item's flip and the editor-wide rotation
     * count. For example, a 30 by 40 format with margin 2 gives 28 by 38 before the flip and
     * rotation.
     */
    val selectedItemEffectiveFormatSize
        get() = Size(
            width = selectedItem.format.width - (selectedItem.photoboxMargin ?: 0),
            height = selectedItem.format.height - (selectedItem.photoboxMargin ?: 0)
        ).flip(selectedItem.flipped).rotate(globalRotations)

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a field here needs the same change in createFromParcel, or
     * every later read is shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by name; valueOf on the read side throws if the name is not a current
        // ImageEditorMode constant.
        dest.writeString(mode.name)
        dest.writeInt(items.size)
        items.forEach { item ->
            dest.writeParcelable(item, flags)
        }
        dest.writeInt(selectedItemPosition)
        // Flag 0 means null and nothing follows; flag 1 is followed by the enum name.
        if (bottomSheetMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(bottomSheetMode.name)
        }
        // Booleans are written as 1 or 0 ints.
        dest.writeInt(if (freeCroppingEnabled) 1 else 0)
        dest.writeInt(if (freeCroppingActive) 1 else 0)

        // Same presence flag as above, then the size and each group, so a null list and an empty
        // list stay distinct.
        if (formatGroups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(formatGroups.size)
            formatGroups.forEach { formatGroup -> dest.writeParcelable(formatGroup, flags) }
        }

        // These three may be null and get no separate flag, since writeParcelable records null
        // itself.
        dest.writeParcelable(customFormat, flags)
        dest.writeParcelable(customFormatGroup, flags)
        dest.writeParcelable(product, flags)
        dest.writeInt(globalRotations)
        dest.writeInt(if (processingResult) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageEditorState> = object : Parcelable.Creator<ImageEditorState> {
            override fun createFromParcel(source: Parcel): ImageEditorState {
                // mode is never null when written, so the non-null assertion holds for parcels
                // produced by writeToParcel.
                val mode = ImageEditorMode.valueOf(source.readString()!!)
                val items = with(source) {
                    val size = readInt()
                    val result = ArrayList<ImageEditorItem?>(size)
                    for (i in 0 until size) {
                        // Uses this class's class loader so the item classes can be resolved while
                        // unmarshalling.
                        result.add(readParcelable(ImageEditorState::class.java.classLoader))
                    }
                    // readParcelable returns a nullable value; the cast assumes no entry came back
                    // null, which matches the writer putting only non-null items.
                    @Suppress("UNCHECKED_CAST")
                    result as List<ImageEditorItem>
                }
                val selectedItemPosition = source.readInt()
                val bottomSheetMode = if (source.readInt() != 0) {
                    ImageEditorBottomSheetMode.valueOf(source.readString()!!)
                } else {
                    null
                }

                val freeCroppingEnabled = source.readInt() != 0
                val freeCroppingActive = source.readInt() != 0
                val formatGroups = if (source.readInt() == 0) {
                    null
                } else {
                    with(source) {
                        val size = readInt()
                        val result = ArrayList<FormatGroup?>(size)
                        for (i in 0 until size) {
                            result.add(readParcelable(ImageEditorState::class.java.classLoader))
                        }
                        @Suppress("UNCHECKED_CAST")
                        result as List<FormatGroup>
                    }
                }
                val customFormat = source.readParcelable<Format>(ImageEditorState::class.java.classLoader)
                val customFormatGroup = source.readParcelable<FormatGroup>(ImageEditorState::class.java.classLoader)
                val product = source.readParcelable<Product>(ImageEditorState::class.java.classLoader)
                val globalRotations = source.readInt()
                val processingResult = source.readInt() != 0

                return ImageEditorState(
                    mode,
                    items,
                    selectedItemPosition,
                    bottomSheetMode,
                    freeCroppingEnabled,
                    freeCroppingActive,
                    formatGroups,
                    customFormat,
                    customFormatGroup,
                    product,
                    globalRotations,
                    processingResult
                )
            }

            // Required by Parcelable.Creator for typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<ImageEditorState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
