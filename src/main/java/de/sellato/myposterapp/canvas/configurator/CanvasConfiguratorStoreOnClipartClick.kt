/*
 * Selecting a clipart is handed to canvasClickElementReducer with the clipart's id, and the state
 * it returns is the result.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> S.onClipartClick(clipart: CanvasClipart): S {
    return canvasClickElementReducer(this, clipart.id).self
}
