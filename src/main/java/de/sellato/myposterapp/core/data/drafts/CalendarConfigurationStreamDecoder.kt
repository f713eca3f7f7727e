/*
 * Decodes a calendar configuration from a JSON input stream with the shared json instance. The
 * nullable serializer lets a stored JSON null decode to no configuration rather than failing.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

internal object CalendarConfigurationStreamDecoder : (@JvmSuppressWildcards InputStream) -> CalendarConfiguration? {
    /**
     * decodeFromStream reads the stream synchronously, and the annotation only silences the IDE's
     * blocking-call inspection.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    override fun invoke(stream: InputStream): CalendarConfiguration? =
        json.decodeFromStream(CalendarConfiguration.serializer().nullable, stream)
}
