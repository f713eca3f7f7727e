/*
 * Turns each stored preferences snapshot into the AR tutorial flag, passing false downstream when
 * the key has never been written.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ArTutorialFinishedMapCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val isArTutorialFinished = value[SettingsDataStoreKeys.IsArTutorialFinished] ?: false
        downstream.emit(isArTutorialFinished)
    }
}
