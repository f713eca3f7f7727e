/*
 * Holds the image editor's state as an immutable data class. It works out the selected item's
 * effective format size from that item's format, photobox margin and flip flag and from the
 * editor-wide rotation count.
 */
package de.sellato.myposterapp.core.imageeditor

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FormatGroup
import de.sellato.myposterapp.core.type.domain.cart.Product
import de.sellato.myposterapp.core.type.util.Size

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
    val globalRotations: Int
) {
    val selectedItem
        get() = items[selectedItemPosition]
    val selectedItemAspectRatio
        get() = selectedItemEffectiveFormatSize.aspectRatio
    val selectedItemEffectiveFormatSize
        get() = calculateEffectiveFormatSize(
            selectedItem.format.width,
            selectedItem.format.height,
            selectedItem.photoboxMargin,
            selectedItem.flipped,
            globalRotations
        )

    companion object {
        fun calculateEffectiveFormatSize(formatWidth: Int, formatHeight: Int, photoboxMargin: Int?, flipped: Boolean, globalRotations: Int): Size {
            // A null margin counts as 0, and the margin is subtracted once from each dimension, so
            // a 300x200 format with a margin of 10 becomes 290x190 before the flip and rotation
            // are applied.
            val beforeRotation = Size(formatWidth - (photoboxMargin ?: 0), formatHeight - (photoboxMargin ?: 0))
                .flip(flipped)

            return beforeRotation.rotate(globalRotations)
        }
    }
}
