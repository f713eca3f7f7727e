/*
 * Holds the calendar overview screen's loaded data and picks each design group's mounting type. A
 * per-group choice wins, otherwise the selected calendar's default applies.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.calendar.model.CalendarProduct

internal data class CalendarTemplateOverviewLoadedStateImpl(
    val calendars: List<CalendarProduct>,
    val selectedCalendar: CalendarProduct?,
    private val selectedMountingTypes: Map<Long, String>,
    val designGroups: List<CalendarDesignGroup>,
    val imagePathPrefix: String?
) {
  /**
   * For example, with the map {7 to "A"}, group 7 gives "A". Group 8 falls back to the selected
   * calendar's first mounting type. The result is null if no calendar is selected or it has no
   * mountingTypes list. An empty list throws NoSuchElementException.
   */
  fun getMountingTypeForDesignGroup(designGroup: CalendarDesignGroup): String? =
      selectedMountingTypes[designGroup.id] ?: selectedCalendar?.mountingTypes?.first()
}
