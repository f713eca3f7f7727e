/*
 * Maps image upload status operations onto a Room DAO, offering one-shot suspend reads and Flows
 * that re-map each DAO emission. Multi-step writes and read-then-write updates run inside
 * withTransaction, so readers see the finished change rather than a half-applied one. Flows that
 * take an id set filter the DAO's emitted list in memory on every emission.
 */
package de.sellato.myposterapp.core.data.database

import androidx.room.withTransaction
import de.sellato.myposterapp.core.data.database.dao.RoomImageStatusDao
import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ImageStatusDatabaseClientImpl(
    private val appDatabase: AppDatabase
) : ImageStatusDatabaseClient {
    private val imageStatusDao: RoomImageStatusDao = appDatabase.imageStatusDao()

    override suspend fun areAllHighPrioImagesUploaded() = imageStatusDao.selectCountHighPrioNotUploaded() == 0

    override fun areAllHighPrioImagesUploadedFlow() =
        imageStatusDao.selectCountHighPrioNotUploadedFlow().map { it == 0 }

    override suspend fun create(images: List<Image>) {
        // Each new row starts at status 1, progress 0 and normal priority; only uploadId comes
        // from the image.
        val roomImageStatus = images.map { image ->
            RoomImageStatus(
                status = 1,
                uploadProgress = 0,
                uploadId = image.uploadId,
                isHighPrio = false
            )
        }
        imageStatusDao.insert(ArrayList(roomImageStatus))
    }

    override suspend fun delete(uploadIds: Set<String>) {
        // Deletes in batches of 500 ids, so 1200 ids make three DAO calls (500, 500, 200) and an
        // empty set makes none. Only uploadId in each built entity comes from the input; the other
        // fields are fixed values.
        for (list in uploadIds.chunked(500)) {
            imageStatusDao.delete(list.map { RoomImageStatus(uploadId = it, status = 0, isHighPrio = false, uploadProgress = 0) })
        }
    }

    override suspend fun deleteAll() {
        imageStatusDao.deleteAll()
    }

    override suspend fun getCount() = imageStatusDao.selectCount()

    override fun getCountHighPrioFlow() = imageStatusDao.selectCountHighPrioFlow()

    override fun getCountHighPrioUploadedFlow() = imageStatusDao.selectCountHighPrioUploadedFlow()

    override suspend fun getCountUploaded() = imageStatusDao.selectCountUploaded()

    /**
     * Counts the uploaded ids that are also in the given set: uploaded [a, b, c] with set {b, c,
     * x} gives 2.
     */
    override fun getCountUploadedFlow(uploadIds: Set<String>) =
        imageStatusDao.selectUploadIdsOfUploadedImagesFlow()
            .map { uploadIdsOfUploadedImages ->
                uploadIdsOfUploadedImages.count { uploadIds.contains(it) }
            }

    override fun getCountWithStatus(status: Int) =
        imageStatusDao.selectCountWithStatus(status)

    override fun getErrorsFlow() = imageStatusDao.selectErrorsFlow()

    override fun getProgressOfFlow(imageUploadIds: Set<String>): Flow<Int> {
        return imageStatusDao
            .selectWithIdsFlow()
            .map {
                // Sums progress over the matching rows rather than averaging: rows at 40 and 60
                // give 100, and no matches give 0.
                it
                    .filter { roomImageStatusProgressEntity -> imageUploadIds.contains(roomImageStatusProgressEntity.uploadId) }
                    .sumOf { roomImageStatusProgressEntity -> roomImageStatusProgressEntity.uploadProgress }
            }
    }

    override fun getStatusFlow(imageIds: Set<String>) =
        imageStatusDao.selectWithIdsFlow()
            .map { imagesStatus ->
                imagesStatus.filter { imageIds.contains(it.uploadId) }
            }

    override suspend fun setError(image: Image, error: Int) {
        // The whole row is replaced, so the second field goes back to 0; the priority is read first and kept.
        appDatabase.withTransaction {
            // The cursor is closed by use; a missing row reads as normal priority.
            val isHighPrio = appDatabase.query("SELECT isHighPrio FROM imageStatus WHERE uploadId = ?", arrayOf(image.uploadId))
                .use { it.moveToFirst() && it.getInt(0) != 0 }
            val roomImageStatus = RoomImageStatus(
                status = error,
                uploadProgress = 0,
                uploadId = image.uploadId,
                isHighPrio = isHighPrio
            )
            imageStatusDao.update(roomImageStatus)
        }
    }

    /**
     * All rows go back to normal priority first, so ids absent from the set lose high priority,
     * and an empty set clears it everywhere. The transaction keeps readers from seeing only the
     * reset.
     */
    override suspend fun setHighPrio(highPrioImageUploadIds: Set<String>) {
        appDatabase.withTransaction {
            imageStatusDao.setAllToNormalPriority()
            highPrioImageUploadIds.forEach { imageStatusDao.setHighPrio(it) }
        }
    }

    override suspend fun setUploadErrorToPersisted() {
        imageStatusDao.updateUploadErrorToPersisted()
    }

    /**
     * Same reset-then-mark pattern: every row is set to persisted, then only the listed ids are
     * marked uploaded.
     */
    override suspend fun setUploaded(imageUploadIds: List<String>) {
        appDatabase.withTransaction {
            imageStatusDao.updateAllToPersisted()
            imageUploadIds.forEach { imageStatusDao.setUploaded(it) }
        }
    }

    override suspend fun setUploadingToPersisted() {
        imageStatusDao.updateUploadingToPersisted()
    }

    override suspend fun updateHighPrioUploadingConnectionError() {
        imageStatusDao.updateUploadingToConnectionError()
    }

    /**
     * Only the status column changes, matched by uploadId, unlike setError, which rewrites the
     * whole row.
     */
    override suspend fun updateStatus(image: Image, newStatus: Int) {
        imageStatusDao.updateStatus(image.uploadId, newStatus)
    }

    override suspend fun updateUploadProgress(image: Image, newProgress: Int) {
        imageStatusDao.updateUploadProgress(image.uploadId, newProgress)
    }
}
