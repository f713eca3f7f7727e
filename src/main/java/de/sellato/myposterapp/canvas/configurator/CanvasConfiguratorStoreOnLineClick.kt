/*
 * Turns a tap on a canvas line into the generic element-click reduction, keyed by the line's id.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> CanvasConfiguratorStore<S, C, P, E>.canvasConfiguratorStoreOnLineClick(
    line: CanvasLine,
    state: S
): S {
    // .self converts the reducer's result back to S.
    return canvasClickElementReducer(state, line.id).self
}
