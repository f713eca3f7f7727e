/*
 * Writes the device locale string into the given mutable preferences; a null string removes the
 * key instead of storing anything.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

internal fun setDeviceLocaleStringTransform(
    preferences: MutablePreferences,
    localeString: String?
) {
    if (localeString == null) {
        preferences.remove(SettingsDataStoreKeys.DeviceLocaleString)
    } else {
        preferences[SettingsDataStoreKeys.DeviceLocaleString] = localeString
    }
}
