/*
 * Declares storage for session key/value pairs: save them, clear them, and read them back.
 */
package de.sellato.myposterapp.core.data.api

import kotlin.Pair

interface AppApiClientPersistence {

    fun persistSessionData(hashes: List<Pair<String, String>>)

    fun deleteSessionData()

    fun getSessionData(): List<Pair<String, String>>
}
