/*
 * Declares storage for photo clusters, their per-page photobook cover images and an optional
 * photobook template id per cluster. Most reads come as Flows that re-emit on change, and
 * getSuspend and getPhotobookTemplateId give one-shot answers.
 */
package de.sellato.myposterapp.core.data.database

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.flow.Flow

interface PhotoClusterDatabaseClient {
    suspend fun addImages(photoCluster: PhotoCluster, images: List<PhotoClusterImage>)
    suspend fun addPhotobookCoverImage(photoClusterId: Long, image: PhotoClusterImage, page: Int)
    suspend fun delete(photoCluster: PhotoCluster)
    suspend fun delete(photoClusters: List<PhotoCluster>)
    suspend fun deleteAll()
    /**
     * Emits null while no cluster with this id is stored.
     */
    fun get(photoClusterId: Long): Flow<PhotoCluster?>
    fun getAll(): Flow<List<PhotoCluster>>
    /**
     * Without an id this covers cover images of all clusters, and the overload below narrows it to
     * one cluster.
     */
    fun getPhotobookCoverImages(): Flow<List<RoomPhotoClusterCoverImage>>
    fun getPhotobookCoverImages(photoClusterId: Long): Flow<List<RoomPhotoClusterCoverImage>>
    /**
     * Null means no template id is stored for the cluster.
     */
    suspend fun getPhotobookTemplateId(photoClusterId: Long): Long?
    fun getPhotobookTemplateIds(): Flow<List<RoomPhotoClusterPhotobookTemplate>>
    suspend fun getSuspend(photoClusterId: Long): PhotoCluster?
    suspend fun removePhotobookCoverImage(photoClusterId: Long, image: PhotoClusterImage)
    suspend fun save(photoClusters: List<PhotoCluster>)
    suspend fun setIsNotNew(id: Long)
    suspend fun setPhotobookTemplateId(photoClusterId: Long, photobookTemplateId: Long)
    suspend fun update(photoCluster: PhotoCluster)
    suspend fun update(photoClusters: List<PhotoCluster>)
}
