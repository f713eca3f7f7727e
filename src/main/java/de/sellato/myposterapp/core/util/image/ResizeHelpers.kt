/*
 * Fits sizes into constraints while keeping the aspect ratio. The core resizeToConstraint writes
 * its result into a MutableSizeF supplied by the caller. The two Size overloads wrap it, one for a
 * box constraint and one for a square limit, and round the result to whole pixels.
 */
package de.sellato.myposterapp.core.util.image

import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.Size
import kotlin.math.min
import kotlin.math.roundToInt

object ResizeHelpers {

    /**
     * Only widths are compared. For example, 200 against 500 gives 2.5.
     */
    fun calculateScale(checkSize: Size, scaledMaxSize: Size): Float {
        return scaledMaxSize.width.toFloat() / checkSize.width
    }


    public fun resizeToConstraint(
        currentWidth: Double,
        currentHeight: Double,
        maxWidth: Double,
        maxHeight: Double,
        maximize: Boolean,
        result: MutableSizeF
    ) {
        // A zero limit means that axis is unbounded. With maximize set and both axes unbounded,
        // there would be no finite size to grow to.
        if (maximize && maxWidth == 0.0 && maxHeight == 0.0)
            throw IllegalArgumentException("If maximize is true, a width constraint or height constraint has to be provided.")

        // A zero limit is replaced by Int.MAX_VALUE, so that axis never binds.
        val targetWidth = if (maxWidth == 0.0) Int.MAX_VALUE.toDouble() else maxWidth
        val targetHeight = if (maxHeight == 0.0) Int.MAX_VALUE.toDouble() else maxHeight
        val aspectRatio = currentWidth / currentHeight
        val targetAspectRatio = targetWidth / targetHeight
        // The axis that is relatively tighter sets the size. For example, 400x200 (ratio 2) into
        // 300x300 (ratio 1) takes the width branch and gives 300x150. Without maximize, min keeps
        // an image that already fits at its current size, so it is never enlarged.
        if (targetAspectRatio < aspectRatio) {
            result.width = if (maximize) targetWidth else min(targetWidth, currentWidth)
            result.height = result.width / aspectRatio
        } else {
            result.height = if (maximize) targetHeight else min(targetHeight, currentHeight)
            result.width = result.height * aspectRatio
        }
    }

    public fun resizeToConstraint(size: Size, constraint: Size, maximize: Boolean): Size {
        val newSize = MutableSizeF()
        resizeToConstraint(
            currentWidth = size.width.toDouble(),
            currentHeight = size.height.toDouble(),
            maxWidth = constraint.width.toDouble(),
            maxHeight = constraint.height.toDouble(),
            maximize = maximize,
            result = newSize
        )
        // roundToInt can make the rounded result differ slightly from the exact ratio, for example
        // 150.5 becomes 151.
        return Size(newSize.width.roundToInt(), newSize.height.roundToInt())
    }

    /**
     * The same limit is used on both axes, so the longer side ends up at maxSize (or below it
     * without maximize). A maxSize of 0 with maximize set throws.
     */
    public fun resizeToConstraint(size: Size, maxSize: Int, maximize: Boolean): Size {
        val newSize = MutableSizeF()
        resizeToConstraint(
            currentWidth = size.width.toDouble(),
            currentHeight = size.height.toDouble(),
            maxWidth = maxSize.toDouble(),
            maxHeight = maxSize.toDouble(),
            maximize = maximize,
            result = newSize
        )
        return Size(newSize.width.roundToInt(), newSize.height.roundToInt())
    }
}
