/*
 * Stores one OrderAddress as JSON in ObjectStorage under a fixed key, and runs each read and write
 * on the IO dispatcher. Both directions use the shared json format, so reads decode what
 * persistAddress wrote.
 */
package de.sellato.myposterapp.core.data.address

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.OrderAddress
import de.sellato.myposterapp.core.util.serialization.json

import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

import timber.log.Timber

public class AddressStorageImpl(
    private val objectStorage: ObjectStorage,
) : AddressStorage {

    override suspend fun getPersistedAddress(): OrderAddress? = withContext(Dispatchers.IO) {
        // This key must match the one used in persistAddress, or reads will find nothing.
        val key = "KEY_ADDRESS"
        try {
            // The nullable serializer lets a stored JSON null decode to null instead of failing.
            objectStorage.getStream(key, false) { inputStream ->
                json.decodeFromStream(OrderAddress.serializer().nullable, inputStream)
            }
        } catch (e: FileNotFoundException) {
            // A missing file means nothing has been saved yet, so it is logged and returned as
            // null; other exceptions propagate.
            Timber.e(e, "ObjectPersistence could not find file with key $key.")
            null
        }
    }

    override suspend fun persistAddress(address: OrderAddress): Unit = withContext(Dispatchers.IO) {
        objectStorage.persist(
            "KEY_ADDRESS",
            address,
        ) { outputStream ->
            json.encodeToStream(OrderAddress.serializer(), address, stream = outputStream)
        }
    }
}
