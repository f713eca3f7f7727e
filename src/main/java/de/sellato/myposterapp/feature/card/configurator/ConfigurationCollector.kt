/*
 * Reloads the price when the configuration's refinement type changes.
 */
package de.sellato.myposterapp.feature.card.configurator

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class ConfigurationCollector(private val store: CardConfiguratorStore) {
    /**
     * collectLatest cancels an unfinished price load once a newer refinement type arrives, and
     * edits that keep the same type cause no reload.
     */
    suspend fun run() {
        store.state.map { it.configuration }
            .filterNotNull()
            .distinctUntilChangedBy { it.refinementType }
            .collectLatest { configuration -> store.loadPrice(configuration) }
    }
}
