/*
 * Binds a configuration text to its view together with the canvas's refinement type, snap line
 * provider and render mode. It hides empty text when configurator UI is not drawn, and selects the
 * view when the text id equals selectedId.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

class TextElementUpdater(
    private val canvasView: CanvasView,
    private val selectedId: Long?
) : Function2<CanvasTextView, ConfigurationCanvasText, Unit> {

    override fun invoke(textView: CanvasTextView, text: ConfigurationCanvasText) {
        textView.data =
            CanvasTextView.Data(text, canvasView.data?.canvas?.refinementType, canvasView.data?.snapLineProvider)
        textView.renderMode = canvasView.data?.renderMode ?: CanvasView.RenderMode.CONFIGURATOR
        textView.visibility = when {
            // Modes that draw configurator UI show every text, including empty ones; other modes
            // hide empty text. With no canvas data, the configurator mode is used.
            textView.renderMode.drawConfiguratorUi -> View.VISIBLE
            text.isEmpty -> View.GONE
            else -> View.VISIBLE
        }
        val selected = selectedId?.let { text.id == selectedId } ?: false
        textView.isSelected = selected
        if (selected) {
            canvasView.rotateButton.visibility = View.VISIBLE
            canvasView.updateControlButtonPositions(textView)
        }
    }
}
