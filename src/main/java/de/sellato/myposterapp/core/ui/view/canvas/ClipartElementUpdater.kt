/*
 * Binds a clipart model to its view together with the canvas's refinement type and snap line
 * provider, and marks the view selected when the clipart id equals selectedId.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View

import de.sellato.myposterapp.canvas.model.CanvasClipart

internal class ClipartElementUpdater(
    private val canvasView: CanvasView,
    private val selectedId: Long?
) :
    Function2<CanvasClipartView, CanvasClipart, Unit> {

    override fun invoke(clipartView: CanvasClipartView, clipart: CanvasClipart) {
        clipartView.data = CanvasClipartView.Data(
            clipart,
            canvasView.data?.canvas?.refinementType,
            canvasView.data?.snapLineProvider
        )
        // A null selectedId selects nothing; with selectedId 7, only the clipart with id 7 is
        // selected.
        val selected = selectedId?.let { clipart.id == it } ?: false
        clipartView.isSelected = selected
        if (selected) {
            // Only a selected element makes the rotate button visible and has the control buttons
            // moved next to it.
            canvasView.rotateButton.visibility = View.VISIBLE
            canvasView.updateControlButtonPositions(clipartView)
        }
    }
}
