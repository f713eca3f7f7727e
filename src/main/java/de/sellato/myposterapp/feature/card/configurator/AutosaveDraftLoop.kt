/*
 * Periodically emits a draft-persist event from the store's current configuration, then re-arms
 * itself in the view model's scope for the next round.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutosaveDraftLoop(private val store: CardConfiguratorStore) {
    suspend fun run() {
        delay(AUTOSAVE_INTERVAL)

        // When the configuration is null, this round emits no event, but the next round is still
        // scheduled.
        if (store.shouldSaveDraft()) {
            store.currentState.configuration?.let {
                store.emitEvent(CardConfiguratorStore.Event.PersistDraft(it))
            }
        }

        // Schedule the next autosave round
        store.viewModelScope.launch {
            AutosaveDraftLoop(store).run()
        }
    }
}
