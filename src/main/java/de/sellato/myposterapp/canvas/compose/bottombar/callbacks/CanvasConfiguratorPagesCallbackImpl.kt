/*
 * Forwards page snaps and drag scrolls to two lambdas; the constructor order decides which lambda
 * handles which event.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

class CanvasConfiguratorPagesCallbackImpl(
    private val onPageItemSnapCallback: (id: Int) -> Unit,
    private val onDragScrollCallback: (index: Int) -> Unit
) : CanvasConfiguratorPagesCallback {
    override fun onPageItemSnap(index: Int) = onPageItemSnapCallback.invoke(index)
    override fun onDragScroll(index: Int) = onDragScrollCallback.invoke(index)
}
