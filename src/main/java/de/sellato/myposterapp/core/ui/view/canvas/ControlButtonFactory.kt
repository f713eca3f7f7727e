/*
 * Inflates the canvas's rotate control button, hides it, gives it a
 * CanvasViewRotateButtonTouchListener for this canvas, and adds it to the canvas view before
 * returning it.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View
import android.widget.ImageButton

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.inflate
import de.sellato.myposterapp.core.ui.view.canvas.touch.CanvasViewRotateButtonTouchListener

class ControlButtonFactory(private val canvasView: CanvasView) : () -> ImageButton {

    override fun invoke(): ImageButton {
        val controlButton = canvasView
            .inflate(R.layout.canvas_element_control_button, false) as ImageButton
        controlButton.setImageResource(R.drawable.ic_rotate_right_black_24dp)
        // The button starts out gone; the element updaters make the canvas's rotate button visible
        // only for a selected element.
        controlButton.visibility = View.GONE
        controlButton.setOnTouchListener(CanvasViewRotateButtonTouchListener(canvasView))
        canvasView.addView(controlButton)
        return controlButton
    }
}
