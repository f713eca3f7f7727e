/*
 * Replaces only the customer auth token in a BlockStoreWrapper.Data value, just as AuthTokenUpdate
 * does.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.data.blockstore.BlockStoreWrapper

/**
 * [CustomerDataStorageImpl]
 */
internal class StartupAuthTokenUpdate(private val token: String?) :
    Function1<BlockStoreWrapper.Data, BlockStoreWrapper.Data> {
    override fun invoke(it: BlockStoreWrapper.Data): BlockStoreWrapper.Data {
        // copy keeps every other field, and a null token clears the stored token.
        return it.copy(customerAuthToken = token)
    }
}
