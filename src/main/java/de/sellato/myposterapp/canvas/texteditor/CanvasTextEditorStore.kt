package de.sellato.myposterapp.canvas.texteditor

import androidx.lifecycle.SavedStateHandle

import com.google.android.gms.internal.mlkit_vision_internal_vkp.zzqy

import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore

/**
 * Holds the editor state for one canvas; the initial state is built from the navigation args
 * stored in the saved state handle.
 */
class CanvasTextEditorStore(val textLayouter: CanvasTextLayouter, savedStateHandle: SavedStateHandle) : SimpleStore<CanvasTextEditorState>(savedStateHandle) {
    val argsData = CanvasTextEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    override fun getInitialState(): CanvasTextEditorState {
        val canvas = argsData.canvas
        val canvasTexts = canvas.texts
        // Falls back to the first text when the selected item's id is not among the canvas texts.
        val selectedPosition = canvasTexts.indexOfFirstOrElse(
            default = 0,
            predicate = { it.id == argsData.selectedTextItem.id }
        )
        val textSizes = createFittingCanvasTextExternalSizes(
            canvasTextItem = argsData.selectedTextItem,
            pageHeight = argsData.pageSize.height,
            canvasHeight = argsData.canvas.height
        )
        // The cursor starts at the end of the selected text, measured after
        // zzqy.convertInternalToEditText; it is 0 when the canvas has no texts.
        val initialCursorPosition = canvasTexts.getOrNull(selectedPosition)
            ?.let { zzqy.convertInternalToEditText(it.text).length } ?: 0
        return CanvasTextEditorState(
            canvas = argsData.canvas,
            canvasScalingFactor = argsData.canvasReferenceSize,
            pageSize = argsData.pageSize,
            selectedPosition = selectedPosition,
            fonts = argsData.fonts,
            textSizes = textSizes,
            canvasColors = argsData.colors,
            userSelectedBulletPointCharacter = null,
            cursorPosition = initialCursorPosition,
            updatedAt = System.currentTimeMillis()
        )
    }
}
