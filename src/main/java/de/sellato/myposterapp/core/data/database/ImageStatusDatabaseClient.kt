/*
 * Declares the per-image upload-status store: counts, progress, errors and high-priority flags,
 * plus bulk moves of statuses back to persisted. Suspend members answer once, while Flow members
 * keep emitting as the stored data changes.
 */
package de.sellato.myposterapp.core.data.database

import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.coroutines.flow.Flow

interface ImageStatusDatabaseClient {
    suspend fun areAllHighPrioImagesUploaded(): Boolean
    fun areAllHighPrioImagesUploadedFlow(): Flow<Boolean>
    suspend fun create(images: List<Image>)
    suspend fun delete(ids: Set<String>)
    suspend fun deleteAll()
    suspend fun getCount(): Int
    fun getCountHighPrioFlow(): Flow<Int>
    fun getCountHighPrioUploadedFlow(): Flow<Int>
    suspend fun getCountUploaded(): Int
    fun getCountUploadedFlow(imageIds: Set<String>): Flow<Int>
    fun getCountWithStatus(status: Int): Flow<Int>
    fun getErrorsFlow(): Flow<List<Int>>
    fun getProgressOfFlow(imageIds: Set<String>): Flow<Int>
    /**
     * Unlike the other readers, this exposes the Room entity itself rather than a domain type.
     */
    fun getStatusFlow(imageIds: Set<String>): Flow<List<RoomImageStatus>>
    suspend fun setError(image: Image, errorCode: Int)
    suspend fun setHighPrio(imageIds: Set<String>)
    suspend fun setUploadErrorToPersisted()
    /**
     * This takes a List of ids, where the other id-based members take a Set.
     */
    suspend fun setUploaded(imageIds: List<String>)
    suspend fun setUploadingToPersisted()
    suspend fun updateHighPrioUploadingConnectionError()
    suspend fun updateStatus(image: Image, status: Int)
    suspend fun updateUploadProgress(image: Image, progress: Int)
}
