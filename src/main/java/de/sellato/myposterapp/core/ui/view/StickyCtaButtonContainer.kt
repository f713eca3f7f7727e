/*
 * Gives the container a ButtonBackgroundDrawable while its width is below the minimum, and removes
 * that drawable once the container is wider.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.FrameLayout
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.ButtonBackgroundDrawable
import de.sellato.myposterapp.core.ui.util.minWidth

class StickyCtaButtonContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, R.style.Widget_Sellato_StickyCtaButtonContainer) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // minWidth is scaled by the system density: 200 at density 2 gives a threshold of 400
        // pixels, so a width of 399 gets the drawable. The type checks keep it from being
        // recreated on every resize.
        val isWidthMinimum = w.toFloat() < minWidth * Resources.getSystem().displayMetrics.density
        when {
            isWidthMinimum && background !is ButtonBackgroundDrawable -> {
                background = ButtonBackgroundDrawable(context)
            }
            !isWidthMinimum && background is ButtonBackgroundDrawable -> {
                background = null
            }
        }
    }
}
