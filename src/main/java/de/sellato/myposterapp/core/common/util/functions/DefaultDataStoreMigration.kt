/*
 * Copies selected preference keys from the context's defaultPreferencesDataStore into the
 * DataStore this migration is attached to. DataStore calls shouldMigrate first, which reads and
 * caches the whole old store in oldData. migrate then copies only the listed keys on top of the
 * current data. cleanUp afterwards removes those keys from the old store.
 */
package de.sellato.myposterapp.core.common.util.functions

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.longPreferencesKey as longKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class DefaultDataStoreMigration(
    val context: Context,
    val keysToMigrate: Set<Preferences.Key<*>>,
) : DataMigration<Preferences> {
    /**
     * Set only by shouldMigrate and read by migrate, so calling migrate before shouldMigrate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var oldData: Map<Preferences.Key<*>, Any>
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        oldData = context.defaultPreferencesDataStore.data.first().asMap()
        // Returns true as soon as one listed key exists in the old store; an empty key set never
        // migrates.
        keysToMigrate.forEach {
            if (oldData.containsKey(it)) {
                return true
            }
        }

        return false
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        val mutableCurrentData: MutablePreferences = currentData.toMutablePreferences()
        val mutableOldData = oldData.filter { keysToMigrate.contains(it.key) }

        // Values of any other type, such as Float or string sets, are skipped. A value already
        // stored under the same key in currentData is overwritten.
        mutableOldData.forEach { (key, value) ->
            when (value) {
                is Boolean -> {
                    val oldKey = booleanKey(key.name)
                    mutableCurrentData[oldKey] = value
                }
                is Int -> {
                    val oldKey = intKey(key.name)
                    mutableCurrentData[oldKey] = value
                }
                is Long -> {
                    val oldKey = longKey(key.name)
                    mutableCurrentData[oldKey] = value
                }
                is String -> {
                    val oldKey = stringKey(key.name)
                    mutableCurrentData[oldKey] = value
                }
            }
        }

        return mutableCurrentData.toPreferences()
    }

    /**
     * Runs after the migrated data has been written, so the listed keys remain only in the new
     * store.
     */
    override suspend fun cleanUp() {
        context.defaultPreferencesDataStore.edit { settings ->
            keysToMigrate.forEach { key ->
                settings.remove(key)
            }
        }
    }
}
