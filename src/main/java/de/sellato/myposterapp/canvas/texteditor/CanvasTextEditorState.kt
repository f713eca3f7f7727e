/*
 * Holds the editor's parcelable state: the canvas, which of its texts is selected, the font, size
 * and color options offered, and the cursor and text-change bookkeeping.
 */
package de.sellato.myposterapp.canvas.texteditor

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.core.common.util.SizeF
import kotlinx.parcelize.Parcelize

@Parcelize
data class CanvasTextEditorState(
    val canvas: ConfigurationCanvas,
    val canvasReferenceSize: Double,
    val pageSize: SizeF,
    val selectedPosition: Int,
    val fonts: List<CanvasFont>,
    val textSizes: List<Int>,
    val colors: List<Int>,
    val userSelectedBulletPointCharacter: Char?,
    val cursorPosition: Int,
    val textChangeTimestamp: Long
) : Parcelable {
    /**
     * Indexes canvas.texts directly, so selectedPosition must lie within that list or this access
     * throws.
     */
    val selectedTextItem: ConfigurationCanvasText get() = canvas.texts[selectedPosition]
}
