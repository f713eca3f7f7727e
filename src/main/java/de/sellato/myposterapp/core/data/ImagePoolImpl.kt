/*
 * Keeps a pool of images, copies each into local storage and hands stored images to WorkManager
 * upload jobs, with at most three running at once. Image rows and their numeric statuses live in
 * the database client. An in-memory upload queue is loaded from the database's upload queue, with
 * high-priority upload ids moved to the front. A ten-second timer, the end of each upload job and
 * the end of persisting all call checkQueue, which either reloads an empty queue or starts one
 * upload. No upload starts while persisting is active, while three jobs run or while the internet
 * is unreachable.
 */
package de.sellato.myposterapp.core.data

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.image.ImageStorageException
import de.sellato.myposterapp.core.data.upload.ImageUploadWorker
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.ImageStatus
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.extension.autoDisposeInProcessScope
import de.sellato.myposterapp.core.util.extension.debounce
import de.sellato.myposterapp.core.util.extension.map
import de.sellato.myposterapp.core.util.extension.observe
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class ImagePoolImpl(
    private val context: Context,
    private val appApiClient: AppApiClient,
    internal val databaseClient: DatabaseClient,
    private val imageStorage: ImageStorage,
    private val appState: AppState,
) : ImagePool {
    companion object {
        private const val WORK_TAG_IMAGE_UPLOAD = "WORK_TAG_IMAGE_UPLOAD"
        private const val CHECK_UPLOAD_QUEUE_INTERVAL_SECONDS = 10L
        private const val PERSIST_IMAGE_UI_DEBOUNCE_MILLIS = 1_000L
        private const val MAX_PARALLEL_UPLOADS = 3
    }

    private val workManager
        get() = WorkManager.getInstance(context)

    /**
     * Set from the running-job count by the observer in init, and also raised in startUpload so
     * that a job just enqueued counts toward the limit before WorkManager reports it running.
     */
    private var countUploading = 0
    private var uploadQueue: List<Image> = listOf()
    /**
     * True from observeCountPersisting until the database reports zero images persisting. While it
     * is true, checkQueue and startUpload start nothing.
     */
    internal var isPersisting = false

    val countPersistingLiveData = databaseClient.imageStatus.countPersisting

    private var highPrioImageUploadIds = setOf<String>()

    /**
     * Re-sorts the current in-memory queue at once and also passes the ids to the status table.
     */
    override fun setHighPrioImageUploadIds(ids: Set<String>) {
        highPrioImageUploadIds = ids
        sortUploadQueue()
        databaseClient.imageStatus.setHighPrio(highPrioImageUploadIds)
    }

    init {
        // Every upload job carries WORK_TAG_IMAGE_UPLOAD, so this observer recounts the running
        // ones on each change; two RUNNING jobs and one ENQUEUED job give 2.
        workManager
            .getWorkInfosByTagLiveData(WORK_TAG_IMAGE_UPLOAD)
            .observe(ProcessLifecycleOwner.get()) { workInfos ->
                countUploading = workInfos.count { it.state == WorkInfo.State.RUNNING }
            }

        // Getting connectivity back resets error statuses and reloads the queue. Losing it is
        // recorded in the status table for high-priority uploads.
        NetUtils.addInternetConnectionListener(
            context,
            ProcessLifecycleOwner.get(),
            NetUtils.InternetConnectionListener { isAvailable, _ ->
                if (isAvailable) {
                    restartHighPrioUploadsNow()
                } else {
                    databaseClient.imageStatus.updateHighPrioUploadingConnectionError()
                }
            }
        )

        // The first tick comes after 10 s, then one every 10 s for as long as the process scope
        // lasts.
        Observable
            .interval(CHECK_UPLOAD_QUEUE_INTERVAL_SECONDS, CHECK_UPLOAD_QUEUE_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .autoDisposeInProcessScope()
            .subscribe {
                checkQueue()
            }

        // At start, images still at status 1 are persisted again, and only then is the uploaded
        // list fetched from the server, because both run in order in one coroutine.
        GlobalScope.launch {
            val imagesToPersist = databaseClient.image.getAllWithStatus(1)

            persistImages(imagesToPersist)
            refreshUploadedImages()
        }
    }

    override fun refreshUploadedImages() {
        GlobalScope.launch {
            refreshUploadedImagesAsync()
        }
    }

    /**
     * Any failure of the server call ends the refresh silently with no database change. On success
     * the statuses are updated, then the queue is reloaded, then checked, in that order.
     */
    private suspend fun refreshUploadedImagesAsync() {
        val result = try {
            appApiClient.getUploadedImages().await()
        } catch (e: Throwable) {
            return
        }

        withContext(Dispatchers.Default) {
            databaseClient.imageStatus.setUploadedAsync(result).await()
            updateQueue()
            checkQueue()
        }
    }

    /**
     * Drops images whose uploadId matches a row from getAllAtLeastPersisted, so adding A and B
     * when A exists creates only B. Rows are written before persisting starts. The count observer
     * is registered on the main thread because LiveData.observe must run there.
     */
    override fun addImages(images: List<Image>) {
        GlobalScope.launch {
            val allPersistedImages = databaseClient.image.getAllAtLeastPersisted().toSet()
            val newImages = images.filterNot { image ->
                allPersistedImages.any { it.uploadId == image.uploadId }
            }

            databaseClient.image.createAsync(newImages).await()
            databaseClient.imageStatus.createAsync(newImages).await()

            GlobalScope.launch(Dispatchers.Main) {
                observeCountPersisting()
            }

            persistImages(newImages)
        }
    }

    /**
     * Stores the bitmap directly and writes status 2 at once, skipping persistImages. It then
     * appends the image to the in-memory queue, where sorting places it by priority. The Deferred
     * yields the tagged image.
     */
    override fun addCollageImageAsync(collageKey: String, bitmap: Bitmap) = GlobalScope.async {
        val image = imageStorage.persistImage(bitmap, appState.id)
        val imageWithCollageKey = image.copy(collageKey = collageKey)

        databaseClient.image.createAsync(listOf(imageWithCollageKey)).await()
        databaseClient.imageStatus.createAsync(listOf(imageWithCollageKey)).await()
        databaseClient.imageStatus.updateStatusAsync(imageWithCollageKey, 2).await()

        setUploadQueue(uploadQueue + imageWithCollageKey)

        imageWithCollageKey
    }

    override fun removeImage(image: Image) {
        databaseClient.image.delete(image)
        databaseClient.imageStatus.delete(setOf(image.uploadId))
    }

    override fun clear() {
        databaseClient.image.deleteAll()
        databaseClient.imageStatus.deleteAll()

        setUploadQueue(listOf())

        imageStorage.clear()
    }

    /**
     * setErrorToPersistedAsync finishes before the reload, so the reloaded queue reflects the
     * reset statuses. Uploads start on the next checkQueue.
     */
    override fun restartHighPrioUploadsNow() {
        GlobalScope.launch {
            databaseClient.imageStatus.setErrorToPersistedAsync().await()

            updateQueue()
        }
    }

    /**
     * A failed refresh returns quietly, so the answer then comes from the stored statuses.
     */
    override suspend fun areAllHighPrioImagesUploaded(): Boolean {
        // refresh the status first
        refreshUploadedImagesAsync()

        return databaseClient.imageStatus.areAllHighPrioImagesUploaded()
    }

    override fun getImagesPersistanceStatusLiveData(images: List<Image>): LiveData<ImagesPersistanceStatus> {
        // Each upload id is queried once, even if the same image is passed several times.
        val distinctUploadIds = images.map { it.uploadId }.distinct()

        // Debouncing for 1 s turns a burst of status changes into one emission. For statuses [1,
        // 2, 7, 7] the result is allPersisted false, hasStorageError false and downloadErrorCount
        // 2.
        return databaseClient.imageStatus.getStatusLiveData(distinctUploadIds)
            .debounce(PERSIST_IMAGE_UI_DEBOUNCE_MILLIS)
            .map { statuses ->
                val allPersisted = statuses.none { it.status == 1 }
                val hasStorageError = statuses.any { it.status == 8 }
                val downloadErrorCount = statuses.count { it.status == 7 }
                val persistErrorIds = statuses.filter { ImageStatus.isPersistError(it.status) }
                    .map { it.uploadId }
                    .toSet()

                ImagesPersistanceStatus(
                    allPersisted,
                    hasStorageError,
                    downloadErrorCount,
                    persistErrorIds
                )
            }
    }

    /**
     * Handles images one at a time in list order. A download failure marks only that image, and
     * the loop goes on. Any other exception is logged, and that image keeps its status.
     */
    internal suspend fun persistImages(images: List<Image>) {
        images.forEach { image ->
            try {
                imageStorage.persistImage(image)
                databaseClient.imageStatus.updateStatusAsync(image, 2).await()
            } catch (e: ImageStorageException) {
                val status = when (e) {
                    is ImageStorageException.DownloadException -> 7
                    is ImageStorageException.StorageException -> 8
                }

                databaseClient.imageStatus.updateStatusAsync(image, status).await()

                // a storage error stops persisting and marks all remaining images as failed
                if (status == 8) {
                    databaseClient.imageStatus.setAllPersistingToStorageError()

                    return
                }
            } catch (e: Exception) {
                Timber.e(e, "Image could not be persisted.")
            }
        }
    }

    /**
     * The flag is set before observing. LiveData sends an already-set value to a new observer, so
     * a count that is already 0 clears the flag at once. On zero the observer removes itself, then
     * reloads and checks the queue.
     */
    internal fun observeCountPersisting() {
        isPersisting = true
        countPersistingLiveData.observe(ProcessLifecycleOwner.get()) { countPersisting ->
            if (countPersisting == 0) {
                isPersisting = false

                countPersistingLiveData.removeObservers(ProcessLifecycleOwner.get())
                GlobalScope.launch {
                    updateQueue()
                    checkQueue()
                }
            }
        }
    }

    /**
     * Synchronized, so taking the head of the queue and raising the counter happen as one step.
     * The guard is checked again because state can change between checkQueue and this coroutine.
     */
    @Synchronized
    private fun startUpload() {
        if (isPersisting || countUploading >= MAX_PARALLEL_UPLOADS || !NetUtils.isInternetReachable(context)) {
            return
        }

        val image = uploadQueue.firstOrNull() ?: return

        setUploadQueue(uploadQueue.drop(1))
        countUploading++

        workManager.cancelAllWorkByTag(image.uploadId)

        // Any earlier job tagged with this uploadId has just been cancelled. The general tag feeds
        // the running count, and the uploadId tag lets this image's job be cancelled and observed.
        // The worker gets the id under PARAM_IMAGE_ID, and retries back off exponentially from 3
        // s.
        val request = OneTimeWorkRequest.Builder(ImageUploadWorker::class.java)
            .addTag(WORK_TAG_IMAGE_UPLOAD)
            .addTag(image.uploadId)
            .setInputData(Data.Builder().putString("PARAM_IMAGE_ID", image.uploadId).build())
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 3L, TimeUnit.SECONDS)
            .build()

        workManager.enqueue(request)

        // Observed on the main thread. Once the first job for this tag reaches a finished state
        // (succeeded, failed or cancelled), the observer removes itself and checkQueue looks for
        // the next image.
        GlobalScope.launch(Dispatchers.Main) {
            val workInfos = workManager.getWorkInfosByTagLiveData(image.uploadId)

            workInfos.observe(ProcessLifecycleOwner.get()) { workInfoList ->
                val workInfo = workInfoList?.firstOrNull()

                if (workInfo?.state?.isFinished == true) {
                    workInfos.removeObservers(ProcessLifecycleOwner.get())

                    checkQueue()
                }
            }
        }
    }

    @Synchronized
    private fun setUploadQueue(list: List<Image>) {
        uploadQueue = list

        sortUploadQueue()
    }

    @Synchronized
    private fun sortUploadQueue() {
        // partition keeps order within each group, so [A, B, C] with high-priority {C} becomes [C,
        // A, B].
        val (highPrioQueue, nonHighPrioQueue) = uploadQueue.partition {
            highPrioImageUploadIds.contains(it.uploadId)
        }

        uploadQueue = highPrioQueue + nonHighPrioQueue
    }

    internal suspend fun updateQueue() {
        setUploadQueue(databaseClient.image.getUploadQueue())
    }

    /**
     * Starts at most one upload per call. When the queue is empty it only reloads it, and the
     * upload waits for the next call, such as the next timer tick.
     */
    internal fun checkQueue() {
        if (!isPersisting && countUploading < MAX_PARALLEL_UPLOADS && NetUtils.isInternetReachable(context)) {
            GlobalScope.launch {
                if (uploadQueue.isEmpty()) {
                    updateQueue()
                } else {
                    startUpload()
                }
            }
        }
    }
}
