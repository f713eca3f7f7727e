/*
 * Decodes a JSON input stream into a nullable list of CustomerCard using the shared json instance.
 * readCards passes it to ObjectStorage.getStream.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.util.serialization.json

import java.io.InputStream

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

/**
 * [CustomerDataStorageImpl]
 */
internal object CustomerDataStorageImplGetCardsDecoder : Function1<InputStream, List<CustomerCard>?> {
    override fun invoke(it: InputStream): List<CustomerCard>? {
        // The nullable serializer decodes a top-level JSON null to null instead of failing. JSON
        // that is malformed or does not match throws.
        return json.decodeFromStream<List<CustomerCard>?>(
            deserializer = ListSerializer(CustomerCard.serializer()).nullable,
            stream = it
        )
    }
}
