/*
 * Suspend task that saves the guest customer, possibly null, in ObjectStorage under its own key,
 * apart from the regular customer's key.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.coroutines.CoroutineScope

class GuestCustomerPersist(
    private val storage: ObjectStorage,
    private val value: Customer?
) : suspend (CoroutineScope) -> Unit {
    private val key = "KEY_GUEST_CUSTOMER"

    override suspend fun invoke(scope: CoroutineScope) {
        // A null value still goes through persist, and GuestCustomerEncoder writes it as JSON
        // null.
        storage.persist(key, value, GuestCustomerEncoder(value))
    }
}
