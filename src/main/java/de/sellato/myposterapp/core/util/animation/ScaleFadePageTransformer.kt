/*
 * Shrinks ViewPager pages as they move off center, down to minScale, and shifts them back toward
 * the center by half the lost image width.
 */
package de.sellato.myposterapp.core.util.animation

import android.view.View
import androidx.viewpager.widget.ViewPager
import de.sellato.myposterapp.R

class ScaleFadePageTransformer(private val minScale: Float) : ViewPager.PageTransformer {

    override fun transformPage(page: View, traveledAmount: Float) {
        // For example, a page at position 1 gets scale 0.5 unless minScale is higher.
        val scale = (1 - Math.abs(traveledAmount / 2)).coerceIn(minScale, 1f)
        page.scaleX = scale
        page.scaleY = scale

        val transitionX = page.findViewById<View>(R.id.image).width * (1 - scale) *
            -Math.signum(traveledAmount) / 2

        page.translationX = transitionX
    }
}
