/*
 * Builds a CanvasTextEditorActivityModule for a given text editor activity.
 */
package de.sellato.myposterapp.core.canvas.texteditor

interface CanvasTextEditorActivityModuleFactory {
    fun create(activity: CanvasTextEditorActivity): CanvasTextEditorActivityModule
}
