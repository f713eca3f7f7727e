/*
 * Reads the saved calendar list from ObjectStorage under KEY_CALENDARS, decoding it with
 * CustomerDataStorageImplGetCalendarsDecoder.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

internal fun ObjectStorage.readCalendars(): List<CustomerCalendar>? {
    try {
        return getStream<List<CustomerCalendar>?>("KEY_CALENDARS", false, CustomerDataStorageImplGetCalendarsDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e,"ObjectPersistence could not find file with key KEY_CALENDARS.")
    }

    return null
}
