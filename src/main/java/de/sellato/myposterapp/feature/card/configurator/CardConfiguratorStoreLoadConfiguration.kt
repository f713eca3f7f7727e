/*
 * Wraps the store's configuration load as a runnable suspend step.
 */
package de.sellato.myposterapp.feature.card.configurator

class CardConfiguratorStoreLoadConfiguration(private val store: CardConfiguratorStore) {
    suspend fun run() {
        store.loadConfiguration()
    }
}
