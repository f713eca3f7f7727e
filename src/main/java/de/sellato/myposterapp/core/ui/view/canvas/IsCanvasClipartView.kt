/*
 * Predicate that is true only when its argument is a CanvasClipartView.
 */
package de.sellato.myposterapp.core.ui.view.canvas

object IsCanvasClipartView : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is CanvasClipartView
    }
}
