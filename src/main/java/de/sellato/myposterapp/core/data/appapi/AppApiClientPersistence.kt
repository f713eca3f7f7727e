package de.sellato.myposterapp.core.data.appapi

/**
 * A persistence internally used by [AppApiClient] to store session related data
 */
interface AppApiClientPersistence {
    /**
     * Persist session data
     */
    suspend fun persistSessionData(sessionData: ArrayList<Pair<String, String>>)

    /**
     * Get persisted session data
     */
    suspend fun getSessionData(): List<Pair<String, String>>

    /**
     * Remove session data
     */
    suspend fun deleteSessionData()
}
