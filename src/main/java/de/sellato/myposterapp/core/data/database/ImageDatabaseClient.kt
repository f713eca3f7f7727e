/*
 * Declares suspend operations that create, delete and query Image records, filtering them by an
 * integer status or by reaching at least the persisted state, and offers both a flow and a
 * one-time read of the upload queue.
 */
package de.sellato.myposterapp.core.data.database

import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.coroutines.flow.Flow

interface ImageDatabaseClient {
    suspend fun create(images: List<Image>)
    suspend fun delete(ids: Set<String>)
    suspend fun deleteAll()
    suspend fun getAllWithStatus(status: Int): List<Image>
    suspend fun getAllAtLeastPersisted(): List<Image>
    /**
     * Each emission holds the whole upload queue.
     */
    val uploadQueueFlow: Flow<List<Image>>
    suspend fun getUploadQueue(): List<Image>
}
