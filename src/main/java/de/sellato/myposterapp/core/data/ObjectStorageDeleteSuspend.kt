@file:JvmName("ObjectStorageKt")

package de.sellato.myposterapp.core.data

import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

suspend fun ObjectStorage.deleteSuspend(key: String) {
    // delete does blocking file I/O, so it runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        delete(key = key)
    }
}

/**
 * Reads the JSON entry under key on the IO dispatcher; a missing or undecodable entry gives null.
 */
suspend inline fun <reified T> ObjectStorage.getSuspend(key: String): T? =
    withContext(Dispatchers.IO) {
        getStream(key, false) { json.decodeFromStream<T>(it) }
    }

/**
 * Writes value as JSON under key on the IO dispatcher; a null value removes the entry.
 */
suspend inline fun <reified T> ObjectStorage.persistSuspend(key: String, value: T?) {
    withContext(Dispatchers.IO) {
        persist(key, value) { json.encodeToStream(value, it) }
    }
}
