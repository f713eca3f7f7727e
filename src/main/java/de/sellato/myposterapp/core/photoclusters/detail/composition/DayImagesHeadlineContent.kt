/*
 * Draws DayImagesHeadline for the day images, forwarding the captured changed flags with bit 1 set
 * and ignoring the incoming flags p2.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.Composer
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

class DayImagesHeadlineContent(private val dayImages: List<PhotoClusterImage>, private val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        DayImagesHeadline(dayImages = dayImages, composer = p1, changed or 1)
    }
}
