/*
 * Stores a fetched card price payload, replacing any earlier price.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.card.model.api.CardPriceResponsePayload

fun loadPriceResultReducer(state: CardConfiguratorState, price: CardPriceResponsePayload) =
    state.copy(
        price = price,
    )
