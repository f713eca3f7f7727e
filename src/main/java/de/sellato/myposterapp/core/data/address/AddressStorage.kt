/*
 * Declares suspending reads and writes of a single stored order address.
 */
package de.sellato.myposterapp.core.data.address

import de.sellato.myposterapp.core.model.domain.OrderAddress

public interface AddressStorage {
    public suspend fun getPersistedAddress(): OrderAddress?

    public suspend fun persistAddress(address: OrderAddress)
}
