/*
 * Loads the card draft stored under a fixed key through ObjectStorage, handing the stream to
 * CardConfigurationDecoder; a missing file is logged and becomes null.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

class CardConfigurationReader(private val storage: ObjectStorage) {
    private val key = "CARD_DRAFT"
    private val delete = false

    fun read() = try {
        storage.getStream(key, delete, CardConfigurationDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $key.")
        null
    }
}
