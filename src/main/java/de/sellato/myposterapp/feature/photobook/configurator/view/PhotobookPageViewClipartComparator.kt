/*
 * Orders clipart items by ascending z value; each argument is cast to PhotobookCanvasClipart, so
 * other types throw ClassCastException.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart

class PhotobookPageViewClipartComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    val itemA = a as PhotobookCanvasClipart
    val itemB = b as PhotobookCanvasClipart

    return compareValues(itemA.z, itemB.z)
  }
}
