/*
 * Callback that, when invoked, forwards the texts of the canvas returned by the text editor to the
 * photobook store as a TextEditorResult action.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.canvas.texteditor.CanvasTextEditorActivityArgs

private class CanvasTextEditorResultAction(
    private val fragment: PhotobookFragment,
    private val result: CanvasTextEditorActivityArgs
) : () -> Unit {
    override fun invoke() {
        fragment.store.dispatch(PhotobookStore.Action.TextEditorResult(result.canvas.texts))
    }
}
