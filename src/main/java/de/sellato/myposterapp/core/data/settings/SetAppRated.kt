/*
 * Marks the app as rated; it only ever writes true.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setAppRated() {
    this[SettingsDataStoreKeys.IsAppRated] = true
}
