/*
 * Clips everything this frame layout draws, its children included, to a circle centred in the
 * view, rebuilt on each size change and applied around every draw pass.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.max

class CircleMaskingFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // region Properties

    private val clipPath = Path()

    // endregion

    // region View - Override

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        clipPath.apply {
            reset()
            // Radius is half the larger side, so only a square view gets a full circle: a 200x100
            // view gets radius 100, the circle overflows top and bottom, and only the four corners
            // are cut.
            addCircle(w / 2f, h / 2f, max(w, h) / 2f, Path.Direction.CW)
            close()
        }
    }

    override fun draw(canvas: Canvas) {
        val checkpoint = canvas.save()
        try {
            canvas.clipPath(clipPath)
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    // endregion
}
