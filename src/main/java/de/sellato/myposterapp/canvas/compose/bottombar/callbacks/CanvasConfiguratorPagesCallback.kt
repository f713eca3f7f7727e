package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

/**
 * Both events carry a page index, and the implementation forwards each to its own lambda.
 */
interface CanvasConfiguratorPagesCallback {
    fun onPageItemSnap(index: Int)
    fun onDragScroll(index: Int)
}

/**
 * A snapped index selects that page, a drag-scroll offset goes to the store; a null store ignores both.
 */
fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> CanvasConfiguratorPagesCallback(
    store: CanvasConfiguratorStore<S, C, P, *>?
): CanvasConfiguratorPagesCallback = CanvasConfiguratorPagesCallbackImpl(
    CanvasConfiguratorPageSelectCallback(store),
    CanvasConfiguratorDragScrollCallback(store),
)
