/*
 * Parcelable snapshot of the text editor: the canvas, page size, offered fonts, sizes and colors,
 * cursor, and which text item is selected.
 */
package de.sellato.myposterapp.core.canvas.texteditor

import android.os.Parcelable

import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText

import kotlinx.parcelize.Parcelize

@Parcelize
public data class CanvasTextEditorState(
    val canvas: ConfigurationCanvas,
    val canvasReferenceSize: Double,
    val pageSizeF: SizeF,
    val selectedPosition: Int,
    val fonts: List<CanvasFont>,
    val textSizes: List<Int>,
    val colors: List<Int>,
    val userSelectedBulletPointCharacter: Char?,
    val cursorPosition: Int,
    val textChangeTimestamp: Long
) : Parcelable {
    /**
     * Looked up in canvas.texts on every read rather than stored, so copies with another
     * selectedPosition or canvas stay consistent.
     */
    val selectedTextItem: ConfigurationCanvasText
        get() = canvas.texts[selectedPosition]
}
