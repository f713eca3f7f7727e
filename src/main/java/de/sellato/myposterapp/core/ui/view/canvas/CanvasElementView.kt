package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View
import de.sellato.myposterapp.canvas.model.CanvasElement

/**
 * Gives shared access to the view, its model and its minimum size. The element is null while no
 * model is bound.
 */
interface CanvasElementView<E, S> {
  val view: View
  val element: CanvasElement<E, S>?
  val minSize: Double
}
