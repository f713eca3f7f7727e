/*
 * Shows an image-suitability overlay for a fit score. The icon switches to an error glyph below
 * 0.2 and takes its tint from ImageFitCalculator, and the text gives a translated title plus a
 * band label.
 */
package de.sellato.myposterapp.core.ui.view.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.Translations

import java.util.Locale

object ImageFitOverlayHelper {
    @JvmStatic
    fun updateOverlay(score: Double, icon: ImageView, text: TextView, translations: Translations) {
        val bad = score < 0.2
        icon.setImageResource(if (bad) R.drawable.ic_error_black_24dp else R.drawable.ic_done_white_24dp)
        icon.setTintColorRes(ImageFitCalculator.getColorResForFit(score))

        // The title and band label go on two lines. The closed bands are tested in order, so a
        // boundary score such as 0.4 gets the lower band, and scores above 0.8 get optimal.
        text.text = String.format(
            Locale.getDefault(),
            "%s\n%s",
            translations.get("configurator.imageSuitability.title"),
            translations.get(
                if (score in 0.0..0.2) {
                    "configurator.imageSuitability.insufficient"
                } else if (score in 0.2..0.4) {
                    "configurator.imageSuitability.belowAverage"
                } else if (score in 0.4..0.6) {
                    "configurator.imageSuitability.average"
                } else if (score in 0.6..0.8) {
                    "configurator.imageSuitability.aboveAverage"
                } else {
                    "configurator.imageSuitability.optimal"
                }
            )
        )

        text.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
    }

    /**
     * How long the overlay stays visible, in ms: fits above 0.2 for 2 s, worse fits twice as long.
     */
    @JvmStatic
    fun getInterval(score: Double): Long = if (score > 0.2) 2000L else 4000L
}
