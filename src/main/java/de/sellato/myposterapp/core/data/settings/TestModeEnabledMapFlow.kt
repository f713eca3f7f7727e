/*
 * Provides the test mode flag as a flow that subscribes upstream only when collected, mapping
 * snapshots through a fresh collector.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TestModeEnabledMapFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TestModeEnabledMapCollector(collector))
    }
}
