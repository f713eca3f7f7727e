/*
 * Paints a moving diagonal band of semi-transparent white over whatever has already been drawn
 * beneath it. Enabling it builds a horizontal gradient shader sized to the current bounds and sets
 * up an endlessly repeating 1.5-second animator whose frames invalidate the drawable. Each draw
 * rotates the gradient by 20 degrees and slides it sideways by the animator's current fraction. A
 * bounds change rebuilds the shader, and the animator is only started once a callback is attached.
 */
package de.sellato.myposterapp.core.view.shimmer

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
import de.sellato.myposterapp.core.util.function.util.toRadians
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

class ShimmerDrawable : Drawable() {

    /**
     * Each animation frame invalidates the drawable, which reaches the host view through the
     * callback and causes a redraw.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { invalidateSelf() }

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    private val drawRect: Rect = Rect()

    private val shaderMatrix: Matrix = Matrix()

    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    var enabled: Boolean = false
        set(value) {
            field = value

            // The shader and animator are prepared before start or stop below, so the first
            // animated frame already has a gradient to draw.
            updateShader()
            updateValueAnimator()

            invalidateSelf()

            if (value) startShimmer() else stopShimmer()
        }

    /**
     * Alpha is ignored; the transparency comes from the gradient colours alone.
     */
    override fun setAlpha(alpha: Int) {}

    override fun getOpacity(): Int = if (enabled) PixelFormat.TRANSLUCENT else PixelFormat.TRANSPARENT

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    fun startShimmer() {
        // Without a callback the invalidations from the update listener would reach no view, so
        // the animator is not started.
        if (!isShimmerStarted && callback != null) {
            animator.start()
        }
    }

    fun stopShimmer() {
        if (isShimmerStarted) {
            animator.cancel()
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val width = bounds.width()
        val height = bounds.height()

        // The rectangle keeps the bounds' size but sits at the origin, because the host sets
        // bounds starting at 0,0 in its own canvas.
        drawRect.set(0, 0, width, height)

        updateShader()
    }

    override fun draw(canvas: Canvas) {
        if (enabled && paint.shader != null) {
            val angle = 20.0
            // The band must travel past both edges. Example: tan(20°) ≈ 0.364, so a 100x50 rect
            // gives dy ≈ 18.2 and dx ≈ 118.2, and the offset sweeps from -118.2 to 118.2, reaching
            // 0 at fraction 0.5.
            val dy = tan(toRadians(angle)).toFloat() * drawRect.height()
            val dx = drawRect.width() + dy

            val offset = offset(-dx, dx, animator.animatedFraction)

            with(shaderMatrix) {
                reset()
                // The gradient is rotated about the rect's centre first, and the horizontal slide
                // is applied after it.
                setRotate(20f, drawRect.width() / 2f, drawRect.height() / 2f)
                postTranslate(offset, 0f)
            }

            with(paint) {
                shader?.setLocalMatrix(shaderMatrix)
            }

            canvas.drawRect(drawRect, paint)
        }
    }

    private fun updateValueAnimator() {
        if (!enabled) return

        var started = false

        if (animator != null) {
            // Old listeners are removed before one is added again, so enabling repeatedly does not
            // stack duplicate invalidations.
            animator.cancel()
            animator.removeAllUpdateListeners()
            started = animator.isStarted
        }

        with(animator) {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1500
            addUpdateListener(updateListener)

            if (started) start()
        }
    }

    private fun updateShader() {
        val width = bounds.width()
        val height = bounds.height()

        // With a zero size or while disabled, no shader is built; a later bounds change or enable
        // calls this again.
        if (width == 0 || height == 0 || !enabled) return

        val gradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        // SRC_ATOP paints only where pixels already exist, so the shimmer shows on the drawn
        // content and not on transparent areas.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        paint.shader = gradient
    }

    /**
     * Fully transparent white ramps up to about 75% opaque white (191 of 255) and back down.
     */
    private val colors = intArrayOf(
        Color.argb(0, 255, 255, 255),
        Color.argb(191, 255, 255, 255),
        Color.argb(191, 255, 255, 255),
        Color.argb(0, 255, 255, 255)
    )

    /**
     * These give stops at 0.25, 0.4995, 0.5005 and 0.75. The band rises from a quarter of the
     * width to a near-point peak at the centre and fades out by three quarters; min and max keep
     * each stop within 0..1.
     */
    private val positions = floatArrayOf(
        max(0.25f, 0f),
        max(0.5f - 0.0005f, 0f),
        min(0.5f + 0.0005f, 1f),
        min(0.25f + 0.5f, 1f)
    )

    private val isShimmerStarted: Boolean
        get() = animator.isStarted

    /**
     * Linear interpolation: a fraction of 0 gives start and 1 gives end.
     */
    private fun offset(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction
}
