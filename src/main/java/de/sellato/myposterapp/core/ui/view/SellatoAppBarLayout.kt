/*
 * Picks a status-bar foreground color from the app bar background. At construction this happens
 * only if no foreground is set and the background is a MaterialShapeDrawable with a fill color. A
 * fill equal to colorPrimary then gets colorPrimaryVariant, and any other fill is darkened to 80 %
 * of its brightness. setBackgroundColor always applies the darkening rule.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor

class SellatoAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs, R.attr.appBarLayoutStyle) {
    init {
        fitsSystemWindows = true

        // Any other background type yields null, which skips setting a status-bar color.
        val backgroundColor = background.let { background ->
            if (background is MaterialShapeDrawable) {
                background.fillColor?.defaultColor
            } else {
                null
            }
        }

        if (statusBarForeground == null && backgroundColor != null) {
            val statusBarColor = context.getThemeColor(R.attr.colorPrimary).let { colorPrimary ->
                if (backgroundColor == colorPrimary) {
                    context.getThemeColor(R.attr.colorPrimaryVariant)
                } else {
                    val hsv = FloatArray(3)
                    Color.colorToHSV(backgroundColor, hsv)

                    val startValue = hsv[2]
                    // Example: an HSV value of 0.5 becomes 0.4, while hue and saturation stay the
                    // same.
                    hsv[2] = startValue * .8f
                    Color.HSVToColor(hsv)
                }
            }
            setStatusBarForegroundColor(statusBarColor)
        }
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)

        // Unlike init, this path has no colorPrimary case.
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val startValue = hsv[2]
        hsv[2] = startValue * .8f

        val statusBarColor = Color.HSVToColor(hsv)
        setStatusBarForegroundColor(statusBarColor)
    }
}
