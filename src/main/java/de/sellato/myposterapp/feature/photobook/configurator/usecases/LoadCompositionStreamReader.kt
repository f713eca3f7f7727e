/*
 * Reads the object stored under one key through LoadCompositionStreamDecoder, always passing false
 * as the delete flag. A missing file is logged and gives null instead of throwing.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import de.sellato.myposterapp.core.data.ObjectStorage
import timber.log.Timber
import java.io.FileNotFoundException

internal class LoadCompositionStreamReader(private val storage: ObjectStorage, private val key: String) {

    private val delete = false

    fun read(): Any? {
        return try {
            storage.getStream(key, delete, LoadCompositionStreamDecoder)
        } catch (ex: FileNotFoundException) {
            Timber.e(ex, "ObjectPersistence could not find file with key $key.")
            null
        }
    }
}
