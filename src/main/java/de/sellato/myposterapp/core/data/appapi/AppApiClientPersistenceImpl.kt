/*
 * Stores, reads and removes the session id and data version as string pairs in the preferences
 * datastore; getSessionData falls back to "init" for any value not yet persisted or already
 * deleted.
 */
package de.sellato.myposterapp.core.data.appapi

import android.content.Context

import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.first

/**
 * An implementation of [AppApiClientPersistence], using datastore preferences
 */
class AppApiClientPersistenceImpl(val context: Context) : AppApiClientPersistence {
    override suspend fun persistSessionData(sessionData: ArrayList<Pair<String, String>>) {
        // Writes every pair in one edit, keyed by its first element, so a repeated key keeps the
        // last value, e.g. [(A,1),(A,2)] stores A=2.
        context.dataStore.edit { store ->
            sessionData.forEach { data -> store[stringKey(data.first)] = data.second }
        }
    }

    override suspend fun getSessionData(): List<Pair<String, String>> {
        // first() takes a single snapshot of the data flow instead of collecting later updates.
        val preferences = context.dataStore.data.first()

        val sessionId = preferences[stringKey("X-App-Session-Id")] ?: "init"
        val dataVersion = preferences[stringKey("X-Data-Version")] ?: "init"

        return listOf(
            "X-App-Session-Id" to sessionId,
            "X-Data-Version" to dataVersion
        )
    }

    override suspend fun deleteSessionData() {
        context.dataStore.edit { store ->
            store.remove(stringKey("X-App-Session-Id"))
            store.remove(stringKey("X-Data-Version"))
        }
    }
}
