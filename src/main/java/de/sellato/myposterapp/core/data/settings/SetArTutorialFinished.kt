/*
 * Marks the AR tutorial finished by writing true, never false.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setArTutorialFinished() {
    this[SettingsDataStoreKeys.IsArTutorialFinished] = true
}
