/*
 * Handles a text click by passing the text element's id to canvasClickElementReducer and returning
 * that result's self, keeping the state type S.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

class OnTextClickReducer(
    private val text: ConfigurationCanvasText
) {

    operator fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> invoke(state: S): S {
        return canvasClickElementReducer(state, text.id).self
    }
}
