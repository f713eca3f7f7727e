package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.core.ui.view.canvas.touch.CanvasElementGestureType

/**
 * Gives shared access to the view, its model and its minimum size. The element is null while no
 * model is bound.
 */
interface CanvasElementView<E, S> {
  val view: View
  val element: CanvasElement<E, S>?
  val minSize: Double
}

/**
 * The gesture the touch listener is running on this element, kept as a tag on its view; null when
 * none is ongoing.
 */
val CanvasElementView<*, *>.gestureType: CanvasElementGestureType?
  get() = view.getTag(R.id.canvas_element_tag_ongoing_gesture) as? CanvasElementGestureType
