/*
 * Moves the selection one step forward, using the index (selectedPosition + 1) modulo the text
 * count, and refits sizes through selectText.
 */
package de.sellato.myposterapp.canvas.texteditor

import de.sellato.myposterapp.core.common.util.functions.modulo

fun CanvasTextEditorStore.selectNextText(
    state: CanvasTextEditorState
): CanvasTextEditorState {
    val argsData = argsData
    return state.selectText(
        index = (state.selectedPosition + 1).modulo(state.canvas.texts.size),
        pageSize = argsData.pageSize
    )
}
