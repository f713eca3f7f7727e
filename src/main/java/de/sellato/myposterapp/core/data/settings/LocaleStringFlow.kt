/*
 * Streams the LocaleString setting, null while unset; getSettingsDataStoreLocaleString reads its
 * first value.
 */
package de.sellato.myposterapp.core.data.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun SettingsStorageImpl.localeStringFlow(): Flow<String?> =
    settingsDataStore.data.map { it[SettingsDataStoreKeys.LocaleString] }
