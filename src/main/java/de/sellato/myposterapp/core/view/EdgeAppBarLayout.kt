/*
 * Draws a solid colour band across the top of an app bar so the bar can extend under the status
 * bar. When renderStatusBar is true, the inset listener sets the top padding to the system window
 * top inset; otherwise it sets it to zero. dispatchDraw then paints a rectangle exactly that tall.
 * The offset listener moves the band down as the bar scrolls up, so it stays pinned to the screen
 * top. The colour comes from the status_bar_color attribute, falling back to the theme's
 * statusBarColor.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.google.android.material.appbar.AppBarLayout
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.doOnApplyInsets

class EdgeAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.appBarLayoutStyle
) :
    AppBarLayout(context, attrs, defStyleAttr) {
    private val statusBarPaint: Paint
    /**
     * Holds how far the bar has scrolled up, as a positive number. For example, a verticalOffset
     * of -40 stores 40, which draws the band 40px lower.
     */
    private var statusBarOffset = 0
    var renderStatusBar = true
        set(value) {
            field = value

            // Re-runs the inset listener so the top padding switches between the inset and 0.
            requestApplyInsets()
            invalidate()
        }

    var statusBarColor: Int
        get() = statusBarPaint.color
        set(@ColorInt value) {
            statusBarPaint.color = value
            invalidate()
        }

    init {
        statusBarPaint = Paint()
        readAttrs(attrs, defStyleAttr, context)

        doOnApplyInsets { view, insets ->
            val topInsets = if (renderStatusBar) insets.systemWindowInsetTop else 0

            // Only the top padding changes, and dispatchDraw reuses it as the band height.
            view.setPadding(view.paddingLeft, topInsets, view.paddingRight, view.paddingBottom)
        }
        addOnOffsetChangedListener(OnOffsetChangedListener { _, verticalOffset ->
            statusBarOffset = -verticalOffset

            invalidate()
        })
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The band is drawn after the children so it covers whatever scrolls beneath it.
        super.dispatchDraw(canvas)

        if (renderStatusBar) {
            canvas.drawRect(
                0f,
                0f + statusBarOffset.toFloat(),
                width.toFloat(),
                paddingTop + statusBarOffset.toFloat(),
                statusBarPaint
            )
        }
    }

    private fun readAttrs(attrs: AttributeSet?, defStyleAttr: Int, context: Context) {
        val typedArray = bindStyledAttrs(
            attrs,
            R.styleable.CustomAttrs,
            defStyleAttr
        )

        statusBarColor = typedArray.getColor(
            R.styleable.CustomAttrs_status_bar_color,
            context.getThemeColor(android.R.attr.statusBarColor)
        )

        // The TypedArray must be recycled once the colour has been read.
        typedArray.recycle()
    }
}
