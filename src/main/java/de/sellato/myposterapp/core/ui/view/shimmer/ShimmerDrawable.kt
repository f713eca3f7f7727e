/*
 * Draws a white, semi-transparent gradient band that sweeps diagonally across its bounds as a
 * loading shimmer. A bounds change rebuilds the shader through updateShader. On each animation
 * frame the update listener moves the band by rotating and translating the shader's local matrix,
 * and draw fills the bounds with it. Nothing is drawn until enabled is true and updateShader has
 * run with non-zero bounds.
 */
package de.sellato.myposterapp.core.ui.view.shimmer

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import kotlin.math.max

class ShimmerDrawable : Drawable() {
    private val paint = Paint().apply { this.isAntiAlias = true }
    private val drawRect = Rect()
    private val shaderMatrix = Matrix()
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Lazy because shimmerAlpha is declared below and would still read 0 if it were used during
     * construction.
     */
    private val colors by lazy {
        intArrayOf(
            Color.argb(0, 255, 255, 255),
            Color.argb(shimmerAlpha, 255, 255, 255),
            Color.argb(shimmerAlpha, 255, 255, 255),
            Color.argb(0, 255, 255, 255)
        )
    }
    /**
     * Lazy for the same reason with dropoff. With 0.5 the stops are 0, 0.25, 0.75 and 1, so the
     * band holds alpha 160 across the middle half and fades to transparent at both ends.
     */
    private val positions by lazy {
        floatArrayOf(
            0f,
            max(0f, (1f - dropoff) / 2f),
            (1f + dropoff) / 2f,
            1f
        )
    }

    private val dropoff = 0.5f
    private val tilt = 20f
    val shimmerDuration = 1500L
    private val shimmerAlpha = 160

    var enabled = false

    override fun draw(canvas: Canvas) {
        if (enabled && paint.shader != null) {
            canvas.drawRect(drawRect, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // not implemented
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // not implemented
    }

    override fun getOpacity(): Int {
        return if (enabled) PixelFormat.TRANSLUCENT else PixelFormat.TRANSPARENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        drawRect.set(0, 0, bounds.width(), bounds.height())
        updateShader()
    }

    fun updateShader() {
        val width = bounds.width()
        val height = bounds.height()

        if (width == 0 || height == 0 || !enabled) {
            return
        }

        val gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        // SRC_ATOP keeps the band only where the canvas already has pixels, so it tints the drawn
        // content and leaves transparent areas untouched.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        paint.shader = gradient
    }

    // Moves the tilted gradient across the bounds, from fully left of them to fully right of them
    val updateListener = ValueAnimator.AnimatorUpdateListener {
        // Without a callback no view would redraw, so the animation is stopped.
        if (callback == null) {
            animator.cancel()
            return@AnimatorUpdateListener
        }

        shaderMatrix.reset()

        val progress = animator.animatedFraction

        // This is the travel needed for the tilted band to start and end clear of the bounds. For
        // example, 100 by 50 gives tan 20° times 50, about 18.2, plus 100, so the translation runs
        // from -118.2 to 118.2.
        val dx = Math.tan(Math.toRadians(tilt.toDouble())).toFloat() * drawRect.height() + drawRect.width()
        val translation = -dx + (2 * dx * progress)

        shaderMatrix.setRotate(
            tilt,
            drawRect.width() / 2f,
            drawRect.height() / 2f
        )
        shaderMatrix.postTranslate(translation, 0F)

        paint.shader?.let {
            it.setLocalMatrix(shaderMatrix)
        }

        invalidateSelf()
    }
}
