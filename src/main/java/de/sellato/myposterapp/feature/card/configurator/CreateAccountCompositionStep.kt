/*
 * Runs the store's customer product creation with a null argument and returns its Result
 * unchanged.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse

class CreateAccountCompositionStep(private val store: CardConfiguratorStore) {
    suspend fun run(): Result<CreateCustomerProductResponse> {
        return store.createAccountComposition(null)
    }
}
