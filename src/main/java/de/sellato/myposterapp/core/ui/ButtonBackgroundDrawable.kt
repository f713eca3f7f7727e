/*
 * Draws a vertical fade across its bounds, from fully transparent at the top to the opaque theme
 * system bar color at the bottom. init builds the color stops once from the theme. onBoundsChange
 * rebuilds the shader for every new bounds, because the gradient coordinates are absolute, so draw
 * only fills the bounds with that paint. The paint uses SRC_ATOP, so the fade shows only over
 * pixels that are already drawn beneath it.
 */
package de.sellato.myposterapp.core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

class ButtonBackgroundDrawable(context: Context) : Drawable() {
    private val colors: IntArray
    private val positions: FloatArray
    private val gradientPaint: Paint

    init {
        val windowColor = context.getThemeColor(R.attr.systemBarDefaultColor)
        // Only the RGB channels are taken, so the lower stops use the theme color at fixed alphas,
        // whatever alpha the theme color itself has.
        val windowRed = windowColor shr 16 and 0xFF
        val windowGreen = windowColor shr 8 and 0xFF
        val windowBlue = windowColor and 0xFF

        // The alphas run 0, 20, 115 and then the full color; for example, 20/255 is about 8%
        // opacity and 115/255 is about 45%.
        colors = intArrayOf(
            Color.argb(0, windowRed, windowGreen, windowBlue),
            Color.argb(20, windowRed, windowGreen, windowBlue),
            Color.argb(115, windowRed, windowGreen, windowBlue),
            windowColor
        )

        // Each stop pairs with the color at the same index, so both arrays must keep the same
        // length.
        positions = floatArrayOf(
            0f,
            0.15f,
            0.35f,
            1f
        )

        gradientPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            gradientPaint
        )
    }

    override fun setAlpha(alpha: Int) {
        // The paint alpha scales the shader colors, so it fades the whole gradient, including the
        // opaque bottom stop.
        gradientPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // unsupported
    }

    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Equal start and end x make the gradient vertical; CLAMP extends the end colors past the
        // stops.
        gradientPaint.shader = LinearGradient(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.left.toFloat(),
            bounds.bottom.toFloat(),
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
    }
}
