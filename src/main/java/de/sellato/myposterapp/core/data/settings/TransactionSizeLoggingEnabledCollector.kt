/*
 * Maps each emitted Preferences snapshot to its transaction size logging flag, using false when
 * the key is absent, and forwards that flag downstream.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TransactionSizeLoggingEnabledCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[SettingsDataStoreKeys.IsTransactionSizeLoggingEnabled] ?: false)
    }
}
