/*
 * Reads the saved card list from ObjectStorage under KEY_CARDS, decoding it with
 * CustomerDataStorageImplGetCardsDecoder.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.data.ObjectStorage

import java.io.FileNotFoundException

import timber.log.Timber

internal fun ObjectStorage.readCards(): List<CustomerCard>? {
    try {
        return getStream<List<CustomerCard>?>("KEY_CARDS", false, CustomerDataStorageImplGetCardsDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e,"ObjectPersistence could not find file with key KEY_CARDS.")
    }

    return null
}
