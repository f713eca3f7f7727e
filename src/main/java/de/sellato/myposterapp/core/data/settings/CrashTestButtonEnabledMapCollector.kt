/*
 * Turns each preferences snapshot into the crash test button setting, emitting null downstream
 * when the key is absent rather than a default.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CrashTestButtonEnabledMapCollector(private val downstream: FlowCollector<Boolean?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val isCrashTestButtonEnabled = value[SettingsDataStoreKeys.IsCrashTestButtonEnabled]
        downstream.emit(isCrashTestButtonEnabled)
    }
}
