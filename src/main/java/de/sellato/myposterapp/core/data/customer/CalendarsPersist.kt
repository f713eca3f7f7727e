/*
 * Suspend task that saves a calendar list in ObjectStorage under a fixed key, handing along a
 * CalendarsEncoder that writes the same list as JSON.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.core.data.ObjectStorage
import kotlinx.coroutines.CoroutineScope

class CalendarsPersist(
    private val storage: ObjectStorage,
    private val value: List<CustomerCalendar>
) : suspend (CoroutineScope) -> Unit {
    private val key = "KEY_CALENDARS"

    override suspend fun invoke(scope: CoroutineScope) {
        // The list is passed twice: once as the value itself and once inside its encoder.
        storage.persist(key, value, CalendarsEncoder(value))
    }
}
