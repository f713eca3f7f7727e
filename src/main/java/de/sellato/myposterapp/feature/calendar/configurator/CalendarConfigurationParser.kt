/*
 * Decodes a CalendarConfiguration from a JSON stream with the shared json instance, and, as a
 * function object, it can be passed wherever such a function is expected.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import de.sellato.myposterapp.core.common.serialization.json
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import kotlinx.serialization.json.decodeFromStream

import java.io.InputStream

object CalendarConfigurationParser : (InputStream) -> CalendarConfiguration {
    /**
     * The caller keeps ownership of the stream and closes it, and malformed JSON raises an
     * exception.
     */
    override operator fun invoke(stream: InputStream): CalendarConfiguration =
        json.decodeFromStream<CalendarConfiguration>(stream)
}
