/*
 * Keeps session pairs in SharedPreferences, using each pair's first value as the key and its
 * second value as the stored string.
 */
package de.sellato.myposterapp.core.data.api

import android.content.SharedPreferences

import kotlin.Pair

class AppApiClientPersistenceImpl(private val sharedPrefs: SharedPreferences) : AppApiClientPersistence {

    /**
     * All pairs go through one editor and are applied together, so apply() updates memory at once
     * and writes them to disk in the background.
     */
    override fun persistSessionData(hashes: List<Pair<String, String>>) {
        with(sharedPrefs.edit()) {
            hashes.forEach {
                putString(it.first, it.second)
            }
            apply()
        }
    }

    /**
     * Only these two fixed keys are removed, so any other key written by persistSessionData stays
     * stored.
     */
    override fun deleteSessionData() {
        with(sharedPrefs.edit()) {
            remove("X-App-Session-Id")
            remove("X-Data-Version")
            apply()
        }
    }

    /**
     * A missing key yields "init", so the list always holds both entries, in this order.
     */
    override fun getSessionData(): List<Pair<String, String>> {
        return listOf(
            "X-App-Session-Id" to (sharedPrefs.getString("X-App-Session-Id", "init") ?: ""),
            "X-Data-Version" to (sharedPrefs.getString("X-Data-Version", "init") ?: "")
        )
    }
}
