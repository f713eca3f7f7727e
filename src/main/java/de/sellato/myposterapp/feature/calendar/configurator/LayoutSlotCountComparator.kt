/*
 * Orders canvas layouts by ascending slot count, so a layout with 2 slots sorts before one with 4.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.model.domain.canvas.CanvasLayout

import java.util.Comparator

class LayoutSlotCountComparator<T> : Comparator<CanvasLayout> {
    override fun compare(o1: CanvasLayout, o2: CanvasLayout): Int = compareValues(o1.slotCount, o2.slotCount)
}
