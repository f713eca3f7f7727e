/*
 * Finds the box enclosing all elements of one scaling type: e.g. boxes (0,0,10×10) and
 * (5,20,10×10) give left 0, top 0, right 15, bottom 30.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.core.common.util.RectF

fun <S : CanvasElementStyle<S>, E : CanvasElement<E, S>> calculateBoundingBoxForScalingType(elements: List<CanvasElement<E, S>>, scalingType: CanvasLayoutScalingType): RectF {
  // Infinite starting bounds let the first matching element set every bound.
  var minX = Double.POSITIVE_INFINITY
  var minY = Double.POSITIVE_INFINITY

  var maxX = Double.NEGATIVE_INFINITY
  var maxY = Double.NEGATIVE_INFINITY

  elements
    .filter { it.layoutScalingType == scalingType }
    .forEach {
      if (it.x < minX) {
        minX = it.x
      }

      if (it.y < minY) {
        minY = it.y
      }

      if (it.x + it.width > maxX) {
        maxX = it.x + it.width
      }

      if (it.y + it.height > maxY) {
        maxY = it.y + it.height
      }
    }

  // If no element matches, the result keeps these infinite bounds.
  return RectF(
    left = minX,
    top = minY,
    right = maxX,
    bottom = maxY,
  )
}
