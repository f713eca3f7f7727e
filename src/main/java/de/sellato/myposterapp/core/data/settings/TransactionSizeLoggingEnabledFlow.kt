/*
 * Maps a preferences flow to a Boolean transaction size logging flag, passing each snapshot to a
 * wrapping collector.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionSizeLoggingEnabledFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps the caller's collector and collects the source again.
        source.collect(TransactionSizeLoggingEnabledCollector(collector))
    }
}
