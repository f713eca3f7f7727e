package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasUserLoggedInReducer

/**
 * Delegates login handling to the shared canvas reducer, replacing only the core state.
 */
internal fun CardConfiguratorState.onUserLoggedIn() = copy(coreState = canvasUserLoggedInReducer(coreState))
