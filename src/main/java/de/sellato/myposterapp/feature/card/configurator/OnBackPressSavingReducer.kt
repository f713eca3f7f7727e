/*
 * On back press, sets the loading state to Saving and leaves all other fields unchanged.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState

fun onBackPressSavingReducer(state: CardConfiguratorState) =
    state.copy(
        loadingState = CanvasConfiguratorState.LoadingState.Saving,
    )
