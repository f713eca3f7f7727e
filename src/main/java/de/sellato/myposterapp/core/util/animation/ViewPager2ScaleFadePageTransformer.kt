/*
 * Scales each ViewPager2 page by its distance from the current position and shifts it sideways,
 * pulling neighbouring pages in by the page width minus contentWidth and margin.
 */
package de.sellato.myposterapp.core.util.animation

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ViewPager2ScaleFadePageTransformer(
    private val contentWidth: Int,
    private val minScale: Float,
    private val margin: Int
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, traveledAmount: Float) {
        // At traveledAmount 0 the scale is 1, and at ±1 it is 0.5 before clamping, so minScale 0.8
        // gives 0.8.
        val scale = (1 - Math.abs(traveledAmount / 2)).coerceIn(minScale, 1f)
        val offset = -traveledAmount * (page.width - contentWidth - margin)

        page.scaleX = scale
        page.scaleY = scale

        // Shifts toward the centre by half of contentWidth lost to scaling, opposite the offset's
        // sign.
        val transitionX = contentWidth * (1 - scale) *
            -Math.signum(traveledAmount) / 2

        page.translationX = offset + transitionX
    }
}
