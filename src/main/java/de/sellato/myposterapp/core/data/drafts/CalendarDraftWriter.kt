/*
 * Saves a calendar configuration under the fixed CALENDAR_DRAFT key, giving persist both the
 * object and a JSON encoder bound to it.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.data.ObjectStorage

fun ObjectStorage.persistCalendarDraft(configuration: CalendarConfiguration) {
  val key = "CALENDAR_DRAFT"
  persist(
      key,
      configuration,
      CalendarConfigurationEncoder(configuration),
  )
}
