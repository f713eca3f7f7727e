/*
 * Decodes a JSON input stream into a nullable list of CustomerPhotobook using the shared json
 * instance. readPhotobooks passes it to ObjectStorage.getStream.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

import java.io.InputStream

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream

/**
 * [CustomerDataStorageImpl]
 */
internal object CustomerDataStorageImplGetPhotobooksDecoder : Function1<InputStream, List<CustomerPhotobook>?> {
    override fun invoke(it: InputStream): List<CustomerPhotobook>? {
        // The nullable serializer decodes a top-level JSON null to null instead of failing. JSON
        // that is malformed or does not match throws.
        return json.decodeFromStream<List<CustomerPhotobook>?>(
            deserializer = ListSerializer(CustomerPhotobook.serializer()).nullable,
            stream = it
        )
    }
}
