/*
 * Orders canvas slots by ascending z value; arguments are cast to
 * PhotobookConfigurationCanvasSlot, so other types throw ClassCastException.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasSlot

class PhotobookPageViewSlotComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    val itemA = a as PhotobookConfigurationCanvasSlot
    val itemB = b as PhotobookConfigurationCanvasSlot

    return compareValues(itemA.z, itemB.z)
  }
}
