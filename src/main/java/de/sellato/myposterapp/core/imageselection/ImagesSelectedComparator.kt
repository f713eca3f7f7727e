package de.sellato.myposterapp.core.imageselection

import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage

/**
 * Sorts newest first, the order in which the images are shown.
 */
class ImagesSelectedComparator<I : ImageSelectionImage> : Comparator<I> {
    override fun compare(a: I, b: I): Int {
        return compareValues(b.timestamp, a.timestamp)
    }
}
