/*
 * Loads the collage draft stored under a fixed key through ObjectStorage and
 * CollageConfigurationDecoder; only a FileNotFoundException is caught, logged and turned into
 * null.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

class CollageConfigurationReader(private val storage: ObjectStorage) {
    private val key = "COLLAGE_DRAFT"
    private val delete = false

    fun read() = try {
        storage.getStream(key, delete, CollageConfigurationDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $key.")
        null
    }
}
