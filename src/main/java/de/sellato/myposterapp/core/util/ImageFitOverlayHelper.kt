/*
 * Fills an image-suitability overlay from a fit score. It picks a warning or check icon, tints it
 * with the colour ImageFitCalculator assigns to that score, writes a two-line title and rating
 * label, and makes both views visible.
 */
package de.sellato.myposterapp.core.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.setTintColorRes
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import java.util.Locale

object ImageFitOverlayHelper {
    fun updateOverlay(fit: Double, icon: ImageView, text: TextView, translations: Translations) {
        // Scores below 0.2 get the error icon. For example, 0.15 shows it, while exactly 0.2
        // already shows the check.
        val imageResId = if (fit < 0.2) R.drawable.ic_error_black_24dp else R.drawable.ic_done_white_24dp
        icon.setImageResource(imageResId)

        val colorResId = ImageFitCalculator.getColorResForFit(fit)
        icon.setTintColorRes(colorResId)

        val overlayText = String.format(
            Locale.getDefault(),
            "%s\n%s",
            translations.get("configurator.imageSuitability.title"),
            translations.get(ImageFitCalculator.getTranslationKeyForFit(fit))
        )

        text.text = overlayText
        text.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE
    }
}
