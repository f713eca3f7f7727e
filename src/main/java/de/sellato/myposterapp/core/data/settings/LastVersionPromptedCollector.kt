/*
 * Reads the last app version prompted for in-app review from each preferences snapshot and
 * forwards it.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LastVersionPromptedCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the key is missing, 0 is passed on, so each snapshot emits exactly one value.
        val lastAppVersionPrompted = value[SettingsDataStoreKeys.AppVersionPromptedForInAppReview] ?: /* default */ 0
        downstream.emit(lastAppVersionPrompted)
    }
}
