/*
 * Routes each card configurator store event to handleEvent; collection pauses below STARTED and
 * resumes when the lifecycle is started again.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun CardConfiguratorFragment.collectEvents(
    flow: Flow<CardConfiguratorStore.Event>,
    lifecycleOwner: LifecycleOwner
) {
    flow
        .flowWithLifecycle(lifecycleOwner.lifecycle)
        .collect { event -> handleEvent(event) }
}
