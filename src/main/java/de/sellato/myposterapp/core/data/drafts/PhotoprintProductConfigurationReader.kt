/*
 * Loads the photoprint draft stored under its own key via ObjectStorage and
 * PhotoprintProductConfigurationDecoder; a missing file is logged and returns null, and other
 * exceptions propagate.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

class PhotoprintProductConfigurationReader(private val storage: ObjectStorage) {
    private val key = "PHOTOPRINT_DRAFT"
    private val delete = false

    fun read() = try {
        storage.getStream(key, delete, PhotoprintProductConfigurationDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $key.")
        null
    }
}
