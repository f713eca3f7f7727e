package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

/**
 * Treats a text click like any other element click, matched by the text's id.
 */
class OnTextClickReducer(
    private val text: ConfigurationCanvasText
) {

    operator fun invoke(state: CanvasConfiguratorState): CanvasConfiguratorState {
        return canvasClickElementReducer(state, text.id).self
    }
}
