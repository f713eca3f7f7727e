/*
 * Loads the photobook draft under a fixed key via ObjectStorage and PhotobookConfigurationDecoder;
 * a missing file is logged and returned as null, while other exceptions propagate to the caller.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

class PhotobookConfigurationReader(private val storage: ObjectStorage) {
    private val key = "PHOTOBOOK_DRAFT"
    private val delete = false

    fun read() = try {
        storage.getStream(key, delete, PhotobookConfigurationDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $key.")
        null
    }
}
