/*
 * Creates a new CanvasTextView on the canvas view's context each time it is called.
 */
package de.sellato.myposterapp.core.ui.view.canvas

class CanvasTextViewFactory(private val canvasView: CanvasView) : () -> CanvasTextView {

    override fun invoke(): CanvasTextView =
        CanvasTextView(canvasView.context)
}
