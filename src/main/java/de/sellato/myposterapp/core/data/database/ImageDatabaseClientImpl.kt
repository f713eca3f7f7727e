/*
 * Maps domain images to Room rows and back, delegating every operation to one DAO taken from the
 * database at construction. Writes copy each Image field by field into a RoomImage, while reads
 * and the upload-queue flow convert each returned row with roomToModel.
 */
package de.sellato.myposterapp.core.data.database

import de.sellato.myposterapp.core.data.database.converter.roomToModel
import de.sellato.myposterapp.core.data.database.dao.RoomImageDao
import de.sellato.myposterapp.core.data.database.entity.RoomImage
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.coroutines.flow.map

class ImageDatabaseClientImpl(appDatabase: AppDatabase) : ImageDatabaseClient {

    /**
     * Fetched once, so every call on this client goes through the same DAO instance.
     */
    private val imageDao: RoomImageDao = appDatabase.imageDao()

    /**
     * Produces one RoomImage per Image in list order; an empty list still reaches insert, as an
     * empty ArrayList.
     */
    override suspend fun create(images: List<Image>) {
        // timestamp is stored as its numeric .time value rather than as an object.
        val roomImages = images.map { model ->
            RoomImage(
                uploadId = model.uploadId,
                id = model.id,
                url = model.url,
                size = model.size,
                timestamp = model.timestamp.time,
                directoryId = model.directoryId,
                collageKey = model.collageKey,
                collageImage = model.collageImage,
                quantity = model.quantity,
                providerType = model.providerType,
                imageEffect = model.imageEffect
            )
        }

        imageDao.insert(ArrayList(roomImages))
    }

    // Deletes in chunks of 500 ids per query
    override suspend fun delete(ids: Set<String>) {
        // For example, 1201 ids give three delete calls of 500, 500 and 201 ids; an empty set
        // makes no DAO call at all.
        ids.chunked(500).forEach { chunk ->
            imageDao.delete(chunk)
        }
    }

    override suspend fun deleteAll() = imageDao.deleteAll()

    override suspend fun getAllAtLeastPersisted() = imageDao.selectAllAtLeastPersisted().map { it.roomToModel() }

    override suspend fun getAllWithStatus(status: Int) = imageDao.selectAllWithStatus(status).map { it.roomToModel() }

    override suspend fun getUploadQueue() = imageDao.selectUploadQueue().map { it.roomToModel() }

    /**
     * Each read of this property builds a new mapped flow, and every emitted list is converted
     * element by element.
     */
    override val uploadQueueFlow get() = imageDao.selectUploadQueueFlow().map { it.map { it.roomToModel() } }
}
