/*
 * Loads the photobox draft under a fixed key via ObjectStorage and
 * PhotoboxProductConfigurationDecoder; a FileNotFoundException is logged and yields null, and
 * other exceptions reach the caller.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

class PhotoboxProductConfigurationReader(private val storage: ObjectStorage) {
    private val key = "PHOTOBOX_DRAFT"
    private val delete = false

    fun read() = try {
        storage.getStream(key, delete, PhotoboxProductConfigurationDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $key.")
        null
    }
}
