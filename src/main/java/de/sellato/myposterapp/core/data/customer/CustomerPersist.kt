/*
 * Suspend task that saves the customer, possibly null, in ObjectStorage under a fixed key,
 * together with a CustomerEncoder for it.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.account.Customer
import kotlinx.coroutines.CoroutineScope

class CustomerPersist(
    private val storage: ObjectStorage,
    private val value: Customer?
) : suspend (CoroutineScope) -> Unit {
    private val key = "KEY_CUSTOMER"
    override suspend fun invoke(scope: CoroutineScope) {
        // A null customer still goes through persist, and its encoder writes it as JSON null.
        storage.persist(key, value, CustomerEncoder(value))
    }
}
