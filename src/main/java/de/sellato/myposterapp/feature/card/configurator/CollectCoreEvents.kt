/*
 * Passes each canvas configurator core event to handleCoreEvent, collecting only while the
 * lifecycle is at least STARTED and restarting collection when it returns there.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore

import kotlinx.coroutines.flow.Flow

suspend fun CardConfiguratorFragment.collectCoreEvents(
    flow: Flow<CanvasConfiguratorStore.CoreEvent>,
    lifecycleOwner: LifecycleOwner
) {
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle)
        .collect { event -> handleCoreEvent(event) }
}
