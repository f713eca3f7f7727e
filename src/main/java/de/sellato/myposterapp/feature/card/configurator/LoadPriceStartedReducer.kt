/*
 * Clears the stored price to null as a price load begins.
 */
package de.sellato.myposterapp.feature.card.configurator

fun loadPriceStartedReducer(state: CardConfiguratorState) =
    state.copy(
        price = null
    )
