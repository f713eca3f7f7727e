/*
 * Turns each preferences snapshot into the test mode flag, treating a missing key as false before
 * emitting downstream.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TestModeEnabledMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val isTestModeEnabled = value[SettingsDataStoreKeys.IsTestModeEnabled] ?: false
        downstream.emit(isTestModeEnabled)
    }
}
