/*
 * Turns each preferences snapshot into the transaction size logging setting, emitting null when
 * the key is absent; upstream waits while the suspending downstream emit runs.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TransactionSizeLoggingEnabledMapCollector(private val downstream: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val isTransactionSizeLoggingEnabled = value[SettingsDataStoreKeys.IsTransactionSizeLoggingEnabled]
        downstream.emit(isTransactionSizeLoggingEnabled)
    }
}
