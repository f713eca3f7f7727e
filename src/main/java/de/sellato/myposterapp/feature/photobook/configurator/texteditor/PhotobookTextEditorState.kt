/*
 * Holds the text editor's view state: the page's text items with the index of the selected one,
 * the editor choices, and the cursor position.
 */
package de.sellato.myposterapp.feature.photobook.configurator.texteditor

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookFont

data class PhotobookTextEditorState(
    val textItems: List<PhotobookConfigurationCanvasText>,
    val selectedPosition: Int,
    val fonts: List<PhotobookFont>,
    val textSizes: List<Int>,
    val colors: List<Int>,
    val userSelectedBulletPointCharacter: Char?,
    val cursorPosition: Int
) {
    /**
     * Indexes textItems directly, so selectedPosition must be a valid index or this throws.
     */
    val selectedTextItem get() = textItems[selectedPosition]
}
