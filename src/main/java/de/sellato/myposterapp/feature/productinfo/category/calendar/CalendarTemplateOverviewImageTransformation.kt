/*
 * Scales a bitmap to the target width and crops it to a fixed width by height, shifting the
 * content up by 7.5% of the height. For example, a 400 px wide input with width 200 is scaled by
 * 0.5, and with height 300 it moves up by 22.5 px.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation

class CalendarTemplateOverviewImageTransformation(
    private val width: Int,
    private val height: Int,
) : Transformation {
    override val cacheKey = "CalendarTemplateOverviewImageTransformation(width=$width, height=$height)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val scale = width / input.width.toFloat()

        val matrix = Matrix().apply {
            postScale(scale, scale, 0f, 0f)
            postTranslate(0f, -height * 0.075f)
        }

        val result = Bitmap.createBitmap(width, height, input.config)

        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(input, matrix, paint)

        // The input bitmap is recycled here, so callers must not use it after this transform.
        input.recycle()

        return result
    }
}
