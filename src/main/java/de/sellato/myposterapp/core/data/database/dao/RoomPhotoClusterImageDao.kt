/*
 * Stores and removes rows of the photo_cluster_image table, where upsert replaces any row whose
 * key already exists.
 */
package de.sellato.myposterapp.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage

@Dao
interface RoomPhotoClusterImageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(images: ArrayList<RoomPhotoClusterImage>)

    @Query("SELECT * FROM photo_cluster_image")
    suspend fun selectAll(): List<RoomPhotoClusterImage>

    @Query("DELETE FROM photo_cluster_image WHERE id = :id")
    suspend fun deleteById(id: String)

    /**
     * Runs the single-id delete once for each id inside one transaction, so a failure rolls all of
     * them back; an empty list deletes nothing.
     */
    @Transaction
    suspend fun deleteById(ids: ArrayList<String>) = ids.forEach { deleteById(it) }

    @Query("DELETE FROM photo_cluster_image WHERE photoClusterId = :photoClusterId")
    suspend fun deleteImagesFromCluster(photoClusterId: Long)

    @Query("DELETE FROM photo_cluster_image")
    suspend fun deleteAll()
}
