/*
 * Fills its bounds with a repeated bitmap copy of another drawable, and forwards alpha and color
 * filter to the one paint it draws with.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/**
 * Repeats the given drawable over its bounds; the shader's local matrix moves the pattern.
 */
class TileDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {
    /**
     * The bitmap is taken once, here, and the same tile mode applies on both axes.
     */
    val paint = Paint().apply { shader = BitmapShader(drawable.toBitmap(), tileMode, tileMode) }

    override fun draw(canvas: Canvas) = canvas.drawRect(bounds, paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reports translucent whatever the bitmap holds, so callers never assume the result is opaque.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
