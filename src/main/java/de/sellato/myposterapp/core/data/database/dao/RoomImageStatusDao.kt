/*
 * Keeps one status row per uploadId, holding an integer status code, a progress value and a
 * priority flag, and moves rows between code ranges with bulk updates. Counts of uploaded rows
 * depend on the image table: a status row whose image row is gone counts as uploaded. Flow methods
 * emit again whenever the tables they read change.
 */
package de.sellato.myposterapp.core.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus
import de.sellato.myposterapp.core.data.database.result.RoomImageStatusProgressResult
import kotlinx.coroutines.flow.Flow

@Dao
interface RoomImageStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(statuses: ArrayList<RoomImageStatus>)

    @Query("UPDATE imageStatus SET status = 100 WHERE status = 0")
    suspend fun updateAllToPersisted()

    @Query("UPDATE imageStatus SET status = 100 WHERE status = 500")
    suspend fun updateUploadErrorToPersisted()

    /**
     * This and updateUploadingToConnectionError act on the same 200 to 299 range, so whichever
     * runs first decides the result and the other then finds no rows.
     */
    @Query("UPDATE imageStatus SET status = 100 WHERE status >= 200 AND status < 300")
    suspend fun updateUploadingToPersisted()

    @Query("UPDATE imageStatus SET status = 301 WHERE status >= 200 AND status < 300")
    suspend fun updateUploadingToConnectionError()

    @Query("DELETE FROM imageStatus")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(statuses: List<RoomImageStatus>)

    @Query("SELECT status, uploadProgress, isHighPrio FROM imageStatus")
    fun selectProgressFlow(): Flow<List<RoomImageStatusProgressResult>>

    @Query("SELECT * FROM imageStatus")
    fun selectWithIdsFlow(): Flow<List<RoomImageStatus>>

    /**
     * Returns every code of 300 and above except 400, so both 301 and 500 are included.
     */
    @Query("SELECT status FROM imageStatus WHERE status >= 300 AND status <> 400")
    fun selectErrorsFlow(): Flow<List<Int>>

    @Query("SELECT COUNT(*) FROM imageStatus WHERE status = :status")
    fun selectCountWithStatus(status: Int): Flow<Int>

    @Query("SELECT COUNT(*) FROM imageStatus")
    suspend fun selectCount(): Int

    /**
     * Counts status rows that have no image row, so deleting images raises this count while their
     * status rows stay.
     */
    @Query("SELECT COUNT(*) FROM imageStatus WHERE uploadId NOT IN (SELECT uploadId FROM image)")
    suspend fun selectCountUploaded(): Int

    @Query("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1")
    fun selectCountHighPrioFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND uploadId NOT IN (SELECT uploadId FROM image)")
    fun selectCountHighPrioUploadedFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND uploadId IN (SELECT uploadId FROM image)")
    fun selectCountHighPrioNotUploadedFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM imageStatus WHERE isHighPrio = 1 AND uploadId IN (SELECT uploadId FROM image)")
    suspend fun selectCountHighPrioNotUploaded(): Int

    @Query("SELECT uploadId FROM imageStatus WHERE uploadId NOT IN (SELECT uploadId FROM image)")
    fun selectUploadIdsOfUploadedImagesFlow(): Flow<List<String>>

    @Query("UPDATE imageStatus SET isHighPrio = 1 WHERE uploadId = :uploadId")
    suspend fun setHighPrio(uploadId: String)

    @Query("UPDATE imageStatus SET isHighPrio = 0")
    suspend fun setAllToNormalPriority()

    /**
     * Only ever raises the code and never touches rows at 400 or above. For example, a row at 250
     * stays at 250 when asked for 150 and moves to 300 when asked for 300.
     */
    @Query("UPDATE imageStatus SET status = :status WHERE uploadId = :uploadId AND status < 400 AND status < :status")
    suspend fun updateStatus(uploadId: String, status: Int)

    @Query("UPDATE imageStatus SET uploadProgress = :progress WHERE uploadId = :uploadId AND status < 400")
    suspend fun updateUploadProgress(uploadId: String, progress: Int)

    /**
     * Sets 400 whatever the current code is, without the guards that updateStatus applies.
     */
    @Query("UPDATE imageStatus SET status = 400 WHERE uploadId = :uploadId")
    suspend fun setUploaded(uploadId: String)

    @Update
    suspend fun update(status: RoomImageStatus)
}
