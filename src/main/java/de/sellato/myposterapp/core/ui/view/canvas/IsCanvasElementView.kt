/*
 * Predicate true for a CanvasElementView with any type arguments; null gives false.
 */
package de.sellato.myposterapp.core.ui.view.canvas

object IsCanvasElementView : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is CanvasElementView<*, *>
    }
}
