/*
 * Passes the card state's core part through the shared canvas save-to-account error reducer and
 * returns a copy with only that part replaced.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasSaveToAccountErrorReducer

class SaveToAccountErrorReducer : suspend (CardConfiguratorState) -> CardConfiguratorState {
    override suspend fun invoke(state: CardConfiguratorState): CardConfiguratorState {
        return state.copy(coreState = canvasSaveToAccountErrorReducer(state.coreState))
    }
}
