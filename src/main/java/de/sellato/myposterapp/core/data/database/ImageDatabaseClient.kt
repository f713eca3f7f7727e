package de.sellato.myposterapp.core.data.database

import kotlinx.coroutines.flow.Flow

interface ImageDatabaseClient {
    suspend fun create(item: List<ImageUpload>)
    suspend fun delete(ids: Set<String>)
    suspend fun deleteAll()
    suspend fun getAllWithStatus(status: Int): List<ImageUpload>
    suspend fun getAllAtLeastPersisted(): List<ImageUpload>
    /**
     * The queue is a Set, so each id appears at most once per emission.
     */
    val uploadQueueFlow: Flow<Set<ImageUpload.Id>>
    suspend fun getUploadQueue(): Set<ImageUpload.Id>
}
