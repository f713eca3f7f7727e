package de.sellato.myposterapp.core.data.notifications

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * This name serves as both the DataStore file name and the SharedPreferences file migrated into
 * it, so renaming it leaves the stored data behind.
 */
private const val PREFERENCES_NAME = "NotificationTriggerManagerImpl"

/**
 * DataStore allows only one instance per file, which this top-level delegate provides. On first
 * access, the migration copies the old SharedPreferences entries into DataStore.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = PREFERENCES_NAME,
    produceMigrations = {
        listOf(
            SharedPreferencesMigration(it, PREFERENCES_NAME),
        )
    },
)
