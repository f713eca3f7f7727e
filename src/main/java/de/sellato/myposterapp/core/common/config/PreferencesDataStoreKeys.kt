package de.sellato.myposterapp.core.common.config

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Be careful when changing keys.
 * Changing or renaming a key without providing a migration plan will result in a loss of data.
 * Changing a type of a key and reusing the name is even worse, as we might parse the key also with
 * the new key value type name. This will lead to a crash in the app.
 */
val KEY_SELECTED_IMAGE_PICKER_PAGE_POSITION: Preferences.Key<Int> = intPreferencesKey("KEY_SELECTED_IMAGE_PICKER_PAGE_POSITION")
