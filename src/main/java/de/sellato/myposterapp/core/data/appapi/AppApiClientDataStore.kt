package de.sellato.myposterapp.core.data.appapi

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

/**
 * A datastore preferences instance
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "AppApiClientPersistence",
    keys = setOf("X-App-Session-Id", "X-Data-Version")
)
