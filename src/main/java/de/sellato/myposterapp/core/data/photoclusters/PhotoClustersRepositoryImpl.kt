package de.sellato.myposterapp.core.data.photoclusters

import android.content.Context

import androidx.compose.foundation.longKey
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

/**
 * Key names are persisted, so renaming one loses the dates already stored under it.
 */
val KEY_NEWEST_LOADED_IMAGE_DATE = longKey("KEY_NEWEST_LOADED_IMAGE_DATE")

/**
 * Both keys hold epoch milliseconds taken from Date.time.
 */
val KEY_OLDEST_LOADED_IMAGE_DATE = longKey("KEY_OLDEST_LOADED_IMAGE_DATE")

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "PhotoClustersRepositoryImpl",
    keysToMigrate = setOf(KEY_NEWEST_LOADED_IMAGE_DATE, KEY_OLDEST_LOADED_IMAGE_DATE),
)
