/*
 * Reads and writes the image table, where each row hangs off an imageStatus row through uploadId,
 * so every filter here works by a subquery on the status codes stored in imageStatus.
 */
package de.sellato.myposterapp.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.sellato.myposterapp.core.data.database.entity.RoomImage
import kotlinx.coroutines.flow.Flow

@Dao
interface RoomImageDao {
    @Query("DELETE FROM image")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(images: ArrayList<RoomImage>)

    /**
     * Selects images whose status is 0 or from 1 to 199, with isHighPrio rows first; rows of equal
     * priority come back in no set order.
     */
    @Query("SELECT * FROM image WHERE uploadId IN (SELECT uploadId FROM imageStatus WHERE status == 0 OR (status > 0 AND status < 200)) ORDER BY (SELECT isHighPrio FROM imageStatus WHERE imageStatus.uploadId = image.uploadId LIMIT 1) DESC")
    suspend fun selectUploadQueue(): List<RoomImage>

    /**
     * Covers status 0 and 100 to 199, and emits again whenever Room sees the image or imageStatus
     * table change.
     */
    @Query("SELECT * FROM image WHERE uploadId IN (SELECT uploadId FROM imageStatus WHERE status == 0 OR (status >= 100 AND status < 200)) ORDER BY (SELECT isHighPrio FROM imageStatus WHERE imageStatus.uploadId = image.uploadId LIMIT 1) DESC")
    fun selectUploadQueueFlow(): Flow<List<RoomImage>>

    @Query("DELETE FROM image WHERE id IN (:imageIds)")
    suspend fun delete(imageIds: List<String>)

    @Query("SELECT * FROM image WHERE uploadId IN (SELECT uploadId FROM imageStatus WHERE status = :status)")
    suspend fun selectAllWithStatus(status: Int): List<RoomImage>

    @Query("SELECT * FROM image WHERE uploadId IN (SELECT uploadId FROM imageStatus WHERE status >= 100)")
    suspend fun selectAllAtLeastPersisted(): List<RoomImage>
}
