/*
 * Watches state updates only to decide when to start observing persisted images; the states
 * themselves are not rendered here.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun CardConfiguratorFragment.collectStates(
    flow: Flow<CardConfiguratorState>,
    lifecycleOwner: LifecycleOwner
) {
    // It is created once per call, so it survives lifecycle restarts; if the configuration goes
    // back to null and is set again, observing starts again.
    var prevState: CardConfiguratorState? = null
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle)
        .collect { state ->
            // Start observing persisted images once a configuration first becomes available
            if (state.configuration != null && prevState?.configuration == null) {
                observePersistedImages()
            }
            prevState = state
        }
}
