/*
 * Computes a centered crop rectangle of a given aspect ratio inside an image size, trimming either
 * the sides or the top and bottom.
 */
package de.sellato.myposterapp.core.util

import de.sellato.myposterapp.core.type.util.RectF
import de.sellato.myposterapp.core.type.util.Size

object CropRectHelpers {
  /**
   * Creates the largest centered rect with the target ratio that fits into the given size.
   */
  fun createCropRectF(size: Size, targetRatio: Double): RectF {
    // True when the input is wider than the target ratio, so width is trimmed: 1000x500 at ratio
    // 1.0 gives inset 250, i.e. left 250, right 750, full height.
    val isTargetWiderThanInput = targetRatio < size.width.toFloat() / size.height

    return if (isTargetWiderThanInput) {
      val inset = (size.width - size.height * targetRatio) / 2
      RectF(
        left = inset,
        top = .0,
        right = size.width - inset,
        bottom = size.height.toDouble()
      )
    } else {
      // Otherwise height is trimmed: 500x1000 at ratio 1.0 gives top 250, bottom 750.
      val inset = (size.height - size.width / targetRatio) / 2
      RectF(
        left = .0,
        top = inset,
        right = size.width.toDouble(),
        bottom = size.height - inset
      )
    }
  }
}
