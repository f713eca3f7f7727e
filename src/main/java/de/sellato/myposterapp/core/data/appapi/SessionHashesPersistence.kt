/*
 * Passes the list of string pairs to the client persistence as session data.
 */
package de.sellato.myposterapp.core.data.appapi

internal suspend fun AppApiClientImpl.persistSessionHashes(hashes: ArrayList<Pair<String, String>>) {
    appApiClientPersistence.persistSessionData(hashes)
}
