/*
 * Suspend task that saves a card list in ObjectStorage under a fixed key, handing along a
 * CardsEncoder for the same list.
 */
package de.sellato.myposterapp.core.data.customer

import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.core.data.ObjectStorage
import kotlinx.coroutines.CoroutineScope

class CardsPersist(
    private val storage: ObjectStorage,
    private val value: List<CustomerCard>
) : suspend (CoroutineScope) -> Unit {
    private val key = "KEY_CARDS"

    override suspend fun invoke(scope: CoroutineScope) {
        // The list is passed twice: once as the value itself and once inside its encoder.
        storage.persist(key, value, CardsEncoder(value))
    }
}
