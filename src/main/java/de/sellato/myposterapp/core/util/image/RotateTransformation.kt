/*
 * Rotates a bitmap clockwise by quarter turns, reducing the count with modulo 4. A count of zero
 * returns the input unchanged. Otherwise the input is drawn through a rotate-then-translate matrix
 * into a new bitmap with swapped dimensions for odd turns, and the input is recycled.
 */
package de.sellato.myposterapp.core.util.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation
import de.sellato.myposterapp.core.common.util.functions.size
import de.sellato.myposterapp.core.common.util.functions.modulo

class RotateTransformation(val rotations: Int) : Transformation {
    override val cacheKey = "RotateTransformation(rotations=$rotations)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val rotations = rotations.modulo(4)
        if (rotations == 0) return input

        val rotatedSize = input.size.rotate(rotations)
        var mirrorHX = 0f
        var mirrorVX = 0f
        // Rotation moves the content into negative coordinates. One turn needs a shift of height
        // on x, two turns need width and height, and three turns need width on y.
        when (rotations) {
            1 -> mirrorHX = input.height.toFloat()
            2 -> {
                mirrorHX = input.width.toFloat()
                mirrorVX = input.height.toFloat()
            }
            else -> mirrorVX = input.width.toFloat()
        }

        val matrix = Matrix()
            .apply {
                postRotate(rotations * 90f)
                postTranslate(mirrorHX, mirrorVX)
            }

        val dstBitmap = Bitmap.createBitmap(rotatedSize.width, rotatedSize.height, input.config)

        val canvas = Canvas(dstBitmap)
        canvas.drawBitmap(input, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        // The input is recycled after drawing, so callers must not use it afterwards.
        input.recycle()

        return dstBitmap
    }
}
