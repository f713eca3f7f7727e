/*
 * Keeps the two onboarding flags as booleans in a Preferences DataStore, under keys from
 * SettingsDataStoreKeys. Each read takes the first current snapshot, and a key never written reads
 * as false. The setters only ever write true, so once a flag is set, this class never clears it.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class OnboardingSettingsImpl(
    private val settingsDataStore: DataStore<Preferences>
) : OnboardingSettings {

    /**
     * data.first() suspends until the store has loaded, then returns a single snapshot instead of
     * observing it.
     */
    override suspend fun isOnboardingCompleted(): Boolean =
        settingsDataStore.data.first()[SettingsDataStoreKeys.IsOnboardingCompleted] ?: false

    override suspend fun isOnboardingStarted(): Boolean =
        settingsDataStore.data.first()[SettingsDataStoreKeys.IsOnboardingStarted] ?: false

    /**
     * edit applies the change as one atomic read-modify-write on the store.
     */
    override suspend fun setOnboardingCompleted() {
        settingsDataStore.edit { it[SettingsDataStoreKeys.IsOnboardingCompleted] = true }
    }

    override suspend fun setOnboardingStarted() {
        settingsDataStore.edit { it[SettingsDataStoreKeys.IsOnboardingStarted] = true }
    }
}
