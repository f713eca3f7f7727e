/*
 * Reads the saved photobook list from ObjectStorage under KEY_PHOTOBOOKS, decoding it with
 * CustomerDataStorageImplGetPhotobooksDecoder.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

import java.io.FileNotFoundException

import timber.log.Timber

internal fun ObjectStorage.readPhotobooks(): List<CustomerPhotobook>? {
    try {
        return getStream<List<CustomerPhotobook>?>("KEY_PHOTOBOOKS", false, CustomerDataStorageImplGetPhotobooksDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e,"ObjectPersistence could not find file with key KEY_PHOTOBOOKS.")
    }

    return null
}
