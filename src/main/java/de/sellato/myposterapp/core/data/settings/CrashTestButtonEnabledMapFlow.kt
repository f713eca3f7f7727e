/*
 * Exposes the crash test button setting as a nullable flow; each collect call subscribes upstream
 * anew with a fresh mapping collector.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CrashTestButtonEnabledMapFlow(private val upstream: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CrashTestButtonEnabledMapCollector(collector))
    }
}
