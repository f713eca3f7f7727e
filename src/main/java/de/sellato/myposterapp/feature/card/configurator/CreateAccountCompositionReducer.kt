/*
 * Folds a created customer product response into state, setting the configuration id and updating
 * core state through the canvas reducer.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasCustomerProductCreatedReducer
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse

class CreateAccountCompositionReducer(private val result: CreateCustomerProductResponse) {
    /**
     * A null configuration stays null, and then only core state changes.
     */
    suspend fun reduce(state: CardConfiguratorState): CardConfiguratorState =
        state.copy(
            configuration = state.configuration?.copy(id = result.id),
            coreState = canvasCustomerProductCreatedReducer(state.coreState)
        )
}
