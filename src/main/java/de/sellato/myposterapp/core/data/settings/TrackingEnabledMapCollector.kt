/*
 * Turns each preferences snapshot into the tracking setting, passing null downstream when unset,
 * which keeps unset distinct from false.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TrackingEnabledMapCollector(private val downstream: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val isTrackingEnabled = value[SettingsDataStoreKeys.IsTrackingEnabled]
        downstream.emit(isTrackingEnabled)
    }
}
