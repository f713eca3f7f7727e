package de.sellato.myposterapp.canvas.texteditor

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzqy

import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.core.common.util.SizeF

/**
 * Selects the text at index, recomputes the sizes that fit it and puts the cursor at its end. The
 * index must lie within canvas.texts.
 */
fun CanvasTextEditorState.selectText(index: Int, pageSize: SizeF): CanvasTextEditorState {
    val text = canvas.texts[index]
    val initialCursorPosition = zzqy.convertInternalToEditText(canvas.texts[index].text).length

    return copy(
        selectedPosition = index,
        textSizes = createFittingCanvasTextExternalSizes(
            canvasTextItem = text,
            pageHeight = pageSize.height,
            canvasHeight = canvas.height
        ),
        cursorPosition = initialCursorPosition
    )
}
