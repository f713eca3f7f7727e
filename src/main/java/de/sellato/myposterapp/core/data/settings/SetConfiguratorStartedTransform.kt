/*
 * Marks the configurator as started by writing true into the given mutable preferences.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun setConfiguratorStartedTransform(preferences: MutablePreferences) {
    preferences[SettingsDataStoreKeys.IsConfiguratorStarted] = true
}
