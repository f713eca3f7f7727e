/*
 * Stores the crash test button flag in mutable preferences, overwriting any earlier value.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.persistCrashTestButtonEnabled(isEnabled: Boolean) {
    this[SettingsDataStoreKeys.IsCrashTestButtonEnabled] = isEnabled
}
