/*
 * Switches the selected canvas text by index, refitting text sizes against page and canvas height
 * and moving the cursor to the text's end.
 */
package de.sellato.myposterapp.canvas.texteditor

import de.sellato.myposterapp.canvas.util.convertInternalToEditText

import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.core.common.util.SizeF

fun CanvasTextEditorState.selectText(index: Int, pageSize: SizeF): CanvasTextEditorState {
    val text = canvas.texts[index]
    // Length is measured after convertInternalToEditText, matching how the initial state places
    // the cursor.
    val initialCursorPosition = convertInternalToEditText(canvas.texts[index].text).length

    return copy(
        selectedPosition = index,
        textSizes = createFittingCanvasTextExternalSizes(
            textItem = text,
            parentCanvasSize = pageSize.height,
            parentSize = canvas.height
        ),
        cursorPosition = initialCursorPosition
    )
}
