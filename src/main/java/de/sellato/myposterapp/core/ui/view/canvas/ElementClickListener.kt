package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View

/**
 * Click listener for a canvas element. It hands targetView, not the clicked view, to the listener.
 */
class ElementClickListener(
    private val canvasView: CanvasView,
    private val listener: (View) -> Unit,
    private val targetView: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        val data = canvasView.data
        // Missing canvas data counts as not editable.
        val isEditable = data != null && data.isEditable
        if (!canvasView.isSelected || !isEditable) {
            // Unless the canvas is selected and editable, the click goes to the canvas itself
            canvasView.performClick()
        } else listener(targetView)
    }
}
