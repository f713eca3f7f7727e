/*
 * Orders canvas texts by ascending z value; arguments are cast to
 * PhotobookConfigurationCanvasText, so other types throw ClassCastException.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText

class PhotobookPageViewTextComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    val itemA = a as PhotobookConfigurationCanvasText
    val itemB = b as PhotobookConfigurationCanvasText

    return compareValues(itemA.z, itemB.z)
  }
}
