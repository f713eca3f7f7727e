/*
 * Orders text configurations by ascending z. Every compared element is cast first, so an element
 * of another type fails the cast.
 */
package de.sellato.myposterapp.core.view.photobook.view

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText

import kotlin.comparisons.compareValues

class PhotobookTextZComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as PhotobookConfigurationCanvasText).z, (b as PhotobookConfigurationCanvasText).z)
}
