/*
 * Stores photo clusters in the Room database and reads them back, turning Room rows into domain
 * PhotoCluster objects with roomToModel and back with modelToRoom. Reads come either as Flows from
 * the DAO or as one-shot suspend calls. Every write that touches both the cluster table and the
 * image table runs inside appDatabase.withTransaction. Each domain image is stored as one row,
 * followed by one row for each of its additionalImages, which carry the parent image id and the
 * cluster id. Cover images and photobook template ids live in their own rows, keyed by cluster id.
 */
package de.sellato.myposterapp.core.data.database

import androidx.room.withTransaction
import de.sellato.myposterapp.core.data.database.converter.modelToRoom
import de.sellato.myposterapp.core.data.database.converter.roomToModel
import de.sellato.myposterapp.core.data.database.dao.PhotoClusterDao
import de.sellato.myposterapp.core.data.database.dao.RoomPhotoClusterImageDao
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterCoverImage
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.core.data.database.result.RoomPhotoClusterResult
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PhotoClusterDatabaseClientImpl(
    private val appDatabase: AppDatabase,
) : PhotoClusterDatabaseClient {
    /**
     * Both DAOs come from the same AppDatabase, so withTransaction on appDatabase covers writes
     * made through either of them.
     */
    private val photoClusterDao: PhotoClusterDao = appDatabase.photoClusterDao()
    private val photoClusterImageDao: RoomPhotoClusterImageDao = appDatabase.photoClusterImageDao()

    /**
     * mapNotNull drops any row that roomToModel turns into null, so the emitted list can be
     * shorter than the stored rows.
     */
    override fun getAll(): Flow<List<PhotoCluster>> =
        photoClusterDao.selectAll().map { list -> list.mapNotNull(RoomPhotoClusterResult::roomToModel) }

    override fun get(photoClusterId: Long): Flow<PhotoCluster?> =
        photoClusterDao.select(photoClusterId).map { room -> room?.roomToModel() }

    override fun getPhotobookCoverImages(photoClusterId: Long): Flow<List<RoomPhotoClusterCoverImage>> =
        photoClusterDao.selectPhotoClusterCoverImages(photoClusterId)

    override fun getPhotobookCoverImages(): Flow<List<RoomPhotoClusterCoverImage>> =
        photoClusterDao.selectAllPhotoClusterCoverImages()

    /**
     * Reads once instead of observing, so suspend code gets the current state without collecting a
     * Flow.
     */
    override suspend fun getSuspend(photoClusterId: Long): PhotoCluster? =
        photoClusterDao.selectSuspend(photoClusterId)?.roomToModel()

    override suspend fun getPhotobookTemplateId(photoClusterId: Long): Long? =
        photoClusterDao.selectPhotoClusterPhotobookTemplate(photoClusterId)?.templateId

    override fun getPhotobookTemplateIds(): Flow<List<RoomPhotoClusterPhotobookTemplate>> =
        photoClusterDao.selectPhotoClusterPhotobookTemplates()

    override suspend fun save(photoClusters: List<PhotoCluster>) {
        // For a cluster with two images, where the first has three additional images, this yields
        // 1 + 3 + 1 = 5 image rows, each tagged with that cluster's id.
        val images = photoClusters.map { photoCluster ->
            photoCluster.images.flatMap { image ->
                listOf(image.modelToRoom(clusterId = photoCluster.id)) + image.additionalImages.map {
                    it.modelToRoom(parentId = image.id, clusterId = photoCluster.id)
                }
            }
        }.flatten()

        // Cluster rows and image rows are written together, so if either write fails, both are
        // rolled back.
        appDatabase.withTransaction {
            photoClusterDao.insert(ArrayList(photoClusters.map(PhotoCluster::modelToRoom)))
            photoClusterImageDao.upsert(ArrayList(images))
        }
    }

    override suspend fun update(photoCluster: PhotoCluster) {
        appDatabase.withTransaction {
            // Images are deleted first, so images no longer present in the model vanish and only
            // the current set is upserted back. All three steps share one transaction, so a
            // failure also restores the deleted images.
            photoClusterImageDao.deleteImagesFromCluster(photoClusterId = photoCluster.id)
            photoClusterDao.update(photoCluster.modelToRoom())
            photoClusterImageDao.upsert(ArrayList(
                photoCluster.images.flatMap { image ->
                    listOf(image.modelToRoom(clusterId = photoCluster.id)) + image.additionalImages.map {
                        it.modelToRoom(
                            parentId = image.id,
                            clusterId = photoCluster.id
                        )
                    }
                }))
        }
    }

    override suspend fun update(photoClusters: List<PhotoCluster>) {
        // Each cluster is updated in its own transaction. If an update fails partway through the
        // list, the clusters before it stay updated.
        photoClusters.forEach { update(it) }
    }

    override suspend fun addImages(photoCluster: PhotoCluster, images: List<PhotoClusterImage>) {
        // Each additional image is added right after its parent image and points back to it
        // through parentId.
        val imageRoomModels = arrayListOf<RoomPhotoClusterImage>().apply {
            for (image in images) {
                val room = image.modelToRoom(clusterId = photoCluster.id)
                val additionalRooms =
                    image.additionalImages.map { additionalImage ->
                        additionalImage.modelToRoom(parentId = image.id, clusterId = photoCluster.id)
                    }
                add(room)
                addAll(additionalRooms)
            }
        }
        appDatabase.withTransaction {
            // Adding images marks the cluster as new again. setIsNotNew clears that flag.
            photoClusterDao.update(photoCluster.copy(isNew = true).modelToRoom())
            photoClusterImageDao.upsert(imageRoomModels)
        }
    }

    override suspend fun addPhotobookCoverImage(photoClusterId: Long, image: PhotoClusterImage, index: Int) {
        // The index is stored as the third field of the cover row, next to the cluster and image
        // ids.
        photoClusterDao.insertPhotoClusterCoverImage(RoomPhotoClusterCoverImage(photoClusterId, image.id, index))
    }

    override suspend fun removePhotobookCoverImage(photoClusterId: Long, image: PhotoClusterImage) {
        photoClusterDao.deletePhotoClusterCoverImage(photoClusterId, image.id)
    }

    override suspend fun delete(photoCluster: PhotoCluster) {
        photoClusterDao.deleteById(photoCluster.id)
    }

    override suspend fun delete(photoClusters: List<PhotoCluster>) {
        photoClusterDao.deleteById(ArrayList(photoClusters.map { it.id }))
    }

    override suspend fun setIsNotNew(photoClusterId: Long) {
        photoClusterDao.setIsNotNew(photoClusterId)
    }

    override suspend fun setPhotobookTemplateId(photoClusterId: Long, templateId: Long) {
        photoClusterDao.insertPhotoClusterPhotobookTemplate(
            RoomPhotoClusterPhotobookTemplate(
                photoClusterId = photoClusterId,
                templateId = templateId
            )
        )
    }

    override suspend fun deleteAll() {
        // These two deletes run outside a transaction, so if the second one fails, the image rows
        // remain after the cluster rows are gone.
        photoClusterDao.deleteAll()
        photoClusterImageDao.deleteAll()
    }
}
