/*
 * Holds the canvas text editor's state, built once from the navigation arguments in the
 * SavedStateHandle. Button clicks and editor changes each go through setState with a reducer:
 * selectPreviousText, selectNextText or a TextEditorStateUpdate. Those reducers read argsData and
 * textLayouter back from this store. The initial state starts with no user-chosen bullet
 * character, so the first update falls back to the selected item's own bullet character.
 */
package de.sellato.myposterapp.canvas.texteditor

import androidx.lifecycle.SavedStateHandle

import de.sellato.myposterapp.canvas.util.convertInternalToEditText

import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.createFittingCanvasTextExternalSizes
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.texteditor.TextEditorState

class CanvasTextEditorStore(val textLayouter: CanvasTextLayouter, savedStateHandle: SavedStateHandle) : SimpleStore<CanvasTextEditorState, Store.Event>(savedStateHandle) {
    /**
     * Parsed once at construction; the reducers read pageSize, canvasReferenceSize and fonts from
     * here instead of from the state.
     */
    val argsData = CanvasTextEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).data

    /**
     * Built by a getter, so each read parses nothing new but does recompute the sizes and the
     * timestamp.
     */
    override val initialState: CanvasTextEditorState get() {
        val canvas = argsData.canvas
        val canvasTexts = canvas.texts
        // Falls back to index 0 when no text has the id of selectedTextItem.
        val selectedPosition = canvasTexts.indexOfFirstOrElse(
            orElse = 0,
            predicate = { it.id == argsData.selectedTextItem.id }
        )
        // Sizes are fitted from selectedTextItem in the args, even if the index above fell back to
        // 0 and points at another text.
        val textSizes = createFittingCanvasTextExternalSizes(
            textItem = argsData.selectedTextItem,
            parentCanvasSize = argsData.pageSize.height,
            parentSize = argsData.canvas.height
        )
        // The cursor starts at the end of the selected text, measured after
        // convertInternalToEditText; it is 0 when the canvas has no texts.
        val initialCursorPosition = canvasTexts.getOrNull(selectedPosition)
            ?.let { convertInternalToEditText(it.text).length } ?: 0
        // Canvas, sizes, fonts and colors come straight from the args. The timestamp marks the
        // moment of creation.
        return CanvasTextEditorState(
            canvas = argsData.canvas,
            canvasReferenceSize = argsData.canvasReferenceSize,
            pageSize = argsData.pageSize,
            selectedPosition = selectedPosition,
            fonts = argsData.fonts,
            textSizes = textSizes,
            colors = argsData.colors,
            userSelectedBulletPointCharacter = null,
            cursorPosition = initialCursorPosition,
            textChangeTimestamp = System.currentTimeMillis()
        )
    }

    fun onPreviousButtonClick() = setState { selectPreviousText(it) }

    fun onNextButtonClick() = setState { selectNextText(it) }

    /**
     * Wraps the editor's values in a TextEditorStateUpdate, which then runs against the current
     * state as the reducer.
     */
    fun onTextEditorStateChanged(textEditorState: TextEditorState, textSizes: List<Int>, cursorPosition: Int) =
        setState { TextEditorStateUpdate(textEditorState, textSizes, cursorPosition, this@CanvasTextEditorStore)(it) }
}
