@file:JvmName("ObjectStorageKt")

package de.sellato.myposterapp.core.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ObjectStorage.deleteSuspend(key: String) {
    // delete does blocking file I/O, so it runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        delete(key = key)
    }
}
