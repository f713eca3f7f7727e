package de.sellato.myposterapp.core.ui.view.canvas

import android.view.View
import de.sellato.myposterapp.core.common.util.Vector2

/**
 * Updates rotation, translation and sets the (constant) pivot.
 */
class RotateButtonLayoutListener(
  private val canvasView: CanvasView,
  private val selectedViewHeight: Float,
  private val rotation: Float,
  private val centerX: Double,
  private val centerY: Double
) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // The listener removes itself so it runs only once, on the first layout, when the button's
    // width and height are known.
    view.removeOnLayoutChangeListener(this)
    // We rotate around the center of the selected view, so we need to
    // translate by half of its size + an additional offset.
    canvasView.rotateButtonTranslationVector.set(
      -view.width / 2.0,
      -selectedViewHeight / 2.0 - canvasView.rotateButtonOffset - view.height
    ).rotate(rotation)
    view.translationX = (canvasView.rotateButtonTranslationVector.x + centerX).toFloat()
    view.translationY = (canvasView.rotateButtonTranslationVector.y + centerY).toFloat()
    // With the pivot at the top-left corner, the view rotates around the point the rotated offset
    // vector placed it at.
    view.pivotX = 0f
    view.pivotY = 0f
    view.rotation = rotation
  }
}
