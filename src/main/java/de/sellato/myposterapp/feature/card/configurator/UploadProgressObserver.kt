/*
 * Copies the store's image upload progress into core state.
 */
package de.sellato.myposterapp.feature.card.configurator

class UploadProgressObserver(private val store: CardConfiguratorStore) {
    suspend fun run() {
        // Each emitted value replaces the previous percent, and toInt truncates fractional
        // progress, so 99.9 is stored as 99.
        store.imageUploadProgressPercent.collect { progressPercent ->
            val coreProgressPercent = progressPercent.toInt()
            store.setState { state ->
                state.copy(coreState = state.coreState.copy(progressPercent = coreProgressPercent))
            }
        }
    }
}
