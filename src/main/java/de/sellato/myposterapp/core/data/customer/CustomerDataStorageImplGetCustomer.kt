/*
 * Reads the saved Customer from ObjectStorage under KEY_CUSTOMER, decoding it with
 * CustomerDataStorageImplGetCustomerDecoder.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.account.Customer

import java.io.FileNotFoundException

import timber.log.Timber

internal fun ObjectStorage.readCustomer(): Customer? {
    try {
        return getStream<Customer?>("KEY_CUSTOMER", false, CustomerDataStorageImplGetCustomerDecoder)
    } catch (e: FileNotFoundException) {
        Timber.e(e,"ObjectPersistence could not find file with key KEY_CUSTOMER.")
    }

    return null
}
