/*
 * Hands a failed save to the account to the canvas error reducer, replacing only the nested core
 * state.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasSaveToAccountErrorReducer

fun createAccountCompositionSaveErrorReducer(state: CardConfiguratorState) =
    state.copy(
        coreState = canvasSaveToAccountErrorReducer(state.coreState),
    )
