/*
 * Wraps a preferences flow as a nullable tracking flag flow; each collect call runs upstream
 * collection through a new mapping collector.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TrackingEnabledMapFlow(private val upstream: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(TrackingEnabledMapCollector(collector))
    }
}
