/*
 * Streams the IsAppRated setting, treating a missing key as false rather than null.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun SettingsStorageImpl.isAppRatedFlow(): Flow<Boolean> =
    settingsDataStore.data.map { it[SettingsDataStoreKeys.IsAppRated] ?: false }
