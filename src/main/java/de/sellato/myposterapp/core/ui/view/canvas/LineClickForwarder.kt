/*
 * Passes a tapped line view's line to the canvas view's line click listener; if the view has no
 * data or no listener is set, nothing is called.
 */
package de.sellato.myposterapp.core.ui.view.canvas

class LineClickForwarder(private val canvasView: CanvasView) : (CanvasLineView) -> Unit {

    override fun invoke(lineView: CanvasLineView) {
        lineView.data?.let { data ->
            canvasView.lineClickListener?.invoke(data.line)
        }
    }
}
