package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

/**
 * Both events carry a page index, and the implementation forwards each to its own lambda.
 */
interface CanvasConfiguratorPagesCallback {
    fun onPageItemSnap(index: Int)
    fun onDragScroll(index: Int)
}
