/*
 * Binds a line model to its view together with the canvas's refinement type and snap line
 * provider, and selects the view when the line id equals selectedId.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View

import de.sellato.myposterapp.canvas.model.CanvasLine

internal class LineElementUpdater(private val canvasView: CanvasView, private val selectedId: Long?) : Function2<CanvasLineView, CanvasLine, Unit> {

    override fun invoke(lineView: CanvasLineView, line: CanvasLine) {
        lineView.data = CanvasLineView.Data(line, canvasView.data?.canvas?.refinementType, canvasView.data?.snapLineProvider)
        // The line is selected only when selectedId is not null and equals the line id, so a null
        // selectedId selects no line.
        val selected = selectedId != null && line.id == selectedId
        lineView.isSelected = selected
        if (selected) {
            canvasView.rotateButton.visibility = View.VISIBLE
            canvasView.updateControlButtonPositions(lineView)
        }
    }
}
