/*
 * Rotates a bitmap by quarter turns and mirrors it horizontally and/or vertically in a single
 * matrix draw. If neither mirror flag is set, the source is returned as it is, without rotation.
 * Otherwise the result is drawn into a new bitmap and the source is recycled, so callers must not
 * use the source afterwards.
 */
package de.sellato.myposterapp.core.util.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import de.sellato.myposterapp.core.common.util.functions.size

class MirrorBitmapRenderer() {
    fun render(source: Bitmap, rotations: Int, mirrorH: Boolean, mirrorV: Boolean): Bitmap {
        if (!mirrorH && !mirrorV) return source

        val size = source.size
        val rotatedSize = size.rotate(rotations)
        var mirrorHX = 0f
        var mirrorVX = 0f
        // After postRotate, the content lies at negative coordinates. A quarter turn puts x in
        // [-height, 0], so these offsets shift it back to the origin. Any value other than 0, 1 or
        // 2 takes the width offset on y.
        when (rotations) {
            0 -> Unit
            1 -> mirrorHX = source.height.toFloat()
            2 -> {
                mirrorHX = source.width.toFloat()
                mirrorVX = source.height.toFloat()
            }
            else -> mirrorVX = source.width.toFloat()
        }

        val mirrorHFloat = if (mirrorH) -1f else 1f
        val mirrorVFloat = if (mirrorV) -1f else 1f
        // Scaling by -1 flips the content into negative coordinates, so adding the rotated width
        // or height moves it back onto the canvas.
        val xAdjust = if (mirrorH) rotatedSize.width.toFloat() else 0f
        val yAdjust = if (mirrorV) rotatedSize.height.toFloat() else 0f
        val matrix = Matrix()
            .apply {
                postRotate(rotations * 90f)
                postTranslate(mirrorHX, mirrorVX)
                postScale(mirrorHFloat, mirrorVFloat)
                postTranslate(xAdjust, yAdjust)
            }

        // The bitmap is created with the rotated size, so width and height are swapped for odd
        // turns.
        val dstBitmap = Bitmap.createBitmap(rotatedSize.width, rotatedSize.height, source.config)

        val canvas = Canvas(dstBitmap)
        canvas.drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        source.recycle()

        return dstBitmap
    }
}
