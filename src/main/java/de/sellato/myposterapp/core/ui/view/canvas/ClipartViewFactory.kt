/*
 * Creates a new CanvasClipartView on the canvas view's context each time it is called.
 */
package de.sellato.myposterapp.core.ui.view.canvas

class ClipartViewFactory(private val canvasView: CanvasView) : () -> CanvasClipartView {

    override fun invoke(): CanvasClipartView = CanvasClipartView(canvasView.context)
}
