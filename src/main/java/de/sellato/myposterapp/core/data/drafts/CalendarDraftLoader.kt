/*
 * Reads the calendar draft from object storage under a fixed key, passing the calendar stream
 * decoder to turn the stored stream into a configuration.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

// A missing draft file is logged and treated as no draft.
internal fun loadCalendarDraft(
    productDraftStorage: ObjectStorage,
): CalendarConfiguration? {
    val key = "CALENDAR_DRAFT"
    return try {
        productDraftStorage.getStream(
            key,
            false,
            CalendarConfigurationStreamDecoder,
        )
    } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $key.")
        // Only a missing file is caught here, so decoding errors and other I/O failures reach the
        // caller. A null result can also come from a stored JSON null.
        null
    }
}
