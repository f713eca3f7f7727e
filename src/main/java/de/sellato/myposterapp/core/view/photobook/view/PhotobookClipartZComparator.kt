/*
 * Orders clipart models by ascending z. Each compared element is cast first, so any element of
 * another type fails the cast.
 */
package de.sellato.myposterapp.core.view.photobook.view

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart

import kotlin.comparisons.compareValues

class PhotobookClipartZComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as PhotobookCanvasClipart).z, (b as PhotobookCanvasClipart).z)
}
