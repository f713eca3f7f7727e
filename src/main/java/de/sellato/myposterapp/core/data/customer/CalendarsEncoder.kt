/*
 * Writes the captured calendar list to the stream it receives as a JSON array, using the shared
 * json configuration.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.core.util.serialization.json
import java.io.OutputStream
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.encodeToStream

class CalendarsEncoder(private val value: List<CustomerCalendar>) : (OutputStream) -> Unit {
    /**
     * Each call encodes the list again, so one encoder can be handed several streams.
     */
    override fun invoke(stream: OutputStream) =
        json.encodeToStream(ListSerializer(CustomerCalendar.serializer()), value, stream)
}
