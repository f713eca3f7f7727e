/*
 * Passes a tapped clipart view's clipart to the canvas view's clipart click listener; if the data,
 * the clipart or the listener is missing, nothing is called.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import de.sellato.myposterapp.canvas.model.CanvasClipart

class ClipartClickForwarder(private val canvasView: CanvasView) : (CanvasClipartView) -> Unit {

    override fun invoke(clipartView: CanvasClipartView) {
        clipartView.data?.clipart?.let { clipart ->
            canvasView.clipartClickListener?.invoke(clipart)
        }
    }
}
