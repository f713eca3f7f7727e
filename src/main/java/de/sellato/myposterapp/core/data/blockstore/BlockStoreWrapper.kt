/*
 * Describes a single serializable record, holding an app ID and an auth token, that is read whole
 * and changed through a transform function.
 */
package de.sellato.myposterapp.core.data.blockstore

import kotlinx.serialization.Serializable

interface BlockStoreWrapper {
    @Serializable
    data class Data(
        val appId: String? = null,
        val customerAuthToken: String? = null,
    )

    suspend fun readData(): Data?
    suspend fun updateData(update: (Data) -> Data)
}
