/*
 * Decodes a JSON input stream into a nullable list of CustomerCalendar using the shared json
 * instance. readCalendars passes it to ObjectStorage.getStream.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

/**
 * [CustomerDataStorageImpl]
 */
internal object CustomerDataStorageImplGetCalendarsDecoder : Function1<InputStream, List<CustomerCalendar>?> {
    override fun invoke(it: InputStream): List<CustomerCalendar>? {
        // The nullable serializer decodes a top-level JSON null to null instead of failing. JSON
        // that is malformed or does not match throws.
        return json.decodeFromStream<List<CustomerCalendar>?>(
            deserializer = ListSerializer(CustomerCalendar.serializer()).nullable,
            stream = it
        )
    }
}
