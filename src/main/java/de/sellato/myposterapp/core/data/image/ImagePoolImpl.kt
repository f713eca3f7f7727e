/*
 * Keeps a local database of images and their upload status in step with file storage, the server's
 * list of uploaded images and the current order, and decides when the background upload worker is
 * enqueued. The init block launches collectors on the process lifecycle scope for the counts of
 * images in status 1 and 3, the order response and the order. Each of these ends by calling
 * checkImageUploadWorker, as does a one-time read of the upload queue when that queue is not
 * empty. Adding images writes image and status rows first, then stores each file and records the
 * outcome as a status. The collector for status 1 sets isPersisting, which
 * shouldImageUploadWorkerBeStarted reads to hold back the worker.
 */
package de.sellato.myposterapp.core.data.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.image.checkImageUploadWorker as enqueueImageUploadWorker
import de.sellato.myposterapp.core.data.image.fixImagePoolState as repairImagePoolState
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.NetUtils
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.guava.await as awaitFuture
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every coroutine here is launched on processLifecycleOwner's lifecycleScope, not on a caller's
 * scope, so fire-and-forget calls keep running after the calling screen goes away.
 */
class ImagePoolImpl(
    internal val context: Context,
    internal val appApiClient: AppApiClient,
    internal val databaseClient: DatabaseClient,
    internal val imageStorage: ImageStorage,
    internal val orderManager: OrderManager,
    internal val netUtils: NetUtils,
    internal val mainDispatcher: CoroutineDispatcher,
    internal val defaultDispatcher: CoroutineDispatcher,
    internal val ioDispatcher: CoroutineDispatcher,
    internal val processLifecycleOwner: LifecycleOwner
) : ImagePool {
    internal var countPersistingJob: Job? = null
    internal var isPersisting = false
    /**
     * Starting at 0 means the first refreshUploadedImages call always passes the throttle.
     */
    internal var lastUploadedImagesRefreshTime = 0L
    internal val countPersistingFlow = databaseClient.imageStatus.getCountWithStatus(1)
    internal val countUploadingFlow = databaseClient.imageStatus.getCountWithStatus(3)
    internal var highPrioImageUploadIds: Set<String> = emptySet()
    /**
     * Mutable only inside this class; callers get the read-only isImageUploadActive, which is true
     * while any image has status 3.
     */
    internal val _isImageUploadActive = MutableStateFlow(false)
    val isImageUploadActive: StateFlow<Boolean> = _isImageUploadActive.asStateFlow()

    init {
        processLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            countPersistingFlow.collect { countPersisting ->
                isPersisting = countPersisting > 0
                checkImageUploadWorker()
            }
        }

        processLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            countUploadingFlow.collect { countUploading ->
                _isImageUploadActive.value = countUploading > 0
                checkImageUploadWorker()
            }
        }

        processLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            // The queue is read on defaultDispatcher, and the result is handled back on
            // mainDispatcher.
            async(defaultDispatcher) {
                databaseClient.image.getUploadQueue()
            }.await()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    checkImageUploadWorker()
                }
        }

        processLifecycleOwner.lifecycleScope.launch {
            orderManager.orderResponseFlow.collect {
                checkImageUploadWorker()
            }
        }

        processLifecycleOwner.lifecycleScope.launch {
            orderManager.orderFlow.collect {
                // A new HighPrioIdsCollector is made for every order emission.
                HighPrioIdsCollector(this@ImagePoolImpl).emit(it)
                setHighPrioImageUploadIds()
                checkImageUploadWorker()
            }
        }

        // Repair is skipped in UI tests.
        if (!isUiTestEnvironment()) {
            fixImagePoolState()
        }
    }

    /**
     * Runs in one coroutine, so repair finishes before the refresh, and the refresh finishes or
     * returns early before the worker check.
     */
    internal fun fixImagePoolState() {
        processLifecycleOwner.lifecycleScope.launch {
            repairImagePoolState()
            refreshUploadedImages()
            checkImageUploadWorker()
        }
    }

    internal fun checkImageUploadWorker() {
        processLifecycleOwner.lifecycleScope.launch {
            enqueueImageUploadWorker()
        }
    }

    internal suspend fun refreshUploadedImages() {
        // Example: a call 10 s after the last one gives 10 s < 15 s and returns without a request.
        if ((System.currentTimeMillis() - lastUploadedImagesRefreshTime).milliseconds < MIN_REFRESH_UPLOADED_IMAGES_INTERVAL) {
            Timber.i("ImagePool.refreshUploadedImages was called to frequently.")
            return
        }
        // The time is stored before the request, so a failed request also starts a new 15 s wait.
        lastUploadedImagesRefreshTime = System.currentTimeMillis()

        // Failed requests are ignored, the next refresh will try again
        val uploadedImages = try {
            appApiClient.getUploadedImages().await()
        } catch (throwable: Throwable) {
            return
        }

        withContext(defaultDispatcher) {
            databaseClient.imageStatus.setUploaded(uploadedImages)
        }
    }

    /**
     * The cheap in-memory and lifecycle checks come first, then the WorkManager query, and the
     * database queue is read last. Returns false in UI tests, while status-1 images exist, or when
     * the process is below STARTED.
     */
    internal suspend fun shouldImageUploadWorkerBeStarted(): Boolean {
        if (isUiTestEnvironment() ||
            isPersisting ||
            !processLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            return false
        }

        if (isImageUploadRunning()) {
            return false
        }

        return databaseClient.image.getUploadQueue().isNotEmpty()
    }

    override suspend fun addCollageImageAsync(bitmap: Bitmap, collageId: String): Image {
        val persistedImage = imageStorage.persistImage(bitmap, collageId)
        // The copy carries collageKey into both the image row and the status row.
        val image = persistedImage.copy(collageKey = collageId)

        databaseClient.image.create(listOf(image))
        databaseClient.imageStatus.create(listOf(image))
        // The status is set to 2, the same value persistImages writes after a successful store,
        // because the bitmap was already stored above.
        databaseClient.imageStatus.updateStatus(image, 2)

        return image
    }

    override fun addImages(images: List<Image>) {
        processLifecycleOwner.lifecycleScope.launch {
            addImagesAsync(images)
        }
    }

    override suspend fun addImagesAsync(images: List<Image>) {
        if (images.isEmpty()) return

        val withoutDuplicates = withContext(defaultDispatcher) {
            // Input images are dropped only when their uploadId matches a stored row; two input
            // images with the same uploadId both pass.
            val existingImages = databaseClient.image.getAllAtLeastPersisted().toSet()
            images.filter { image ->
                existingImages.none { it.uploadId == image.uploadId }
            }
        }

        databaseClient.image.create(withoutDuplicates)
        databaseClient.imageStatus.create(withoutDuplicates)
        // The worker check is launched separately so it does not wait for the persistence loop
        // below.
        processLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            checkImageUploadWorker()
        }

        // Runs in the caller's coroutine, so addImagesAsync returns only after every image has
        // been stored or marked failed.
        persistImages(withoutDuplicates)
    }

    override suspend fun areAllHighPrioImagesUploaded(): Boolean {
        return databaseClient.imageStatus.areAllHighPrioImagesUploaded()
    }

    override fun deleteImage(image: Image) {
        deleteImages(listOf(image))
    }

    internal fun deleteImages(images: List<Image>) {
        processLifecycleOwner.lifecycleScope.launch {
            databaseClient.image.delete(images.map { it.id }.toSet())
        }
    }

    override fun fixMissingImages() {
        processLifecycleOwner.lifecycleScope.launch {
            fixImagesWithMissingData()
        }
    }

    override fun getImagesPersistenceStatusFlow(images: List<Image>): Flow<ImagesPersistenceStatus> {
        // The uploadIds are de-duplicated. With the one-second debounce, status changes that
        // arrive less than a second apart reach PersistenceStatusFlow only as the last of them.
        return PersistenceStatusFlow(
            databaseClient.imageStatus.getStatusFlow(images.map { it.uploadId }.distinct().toSet())
                .debounce(1000)
        )
    }

    suspend fun isImageUploadRunning(): Boolean {
        val workInfos = WorkManager.getInstance(context).getWorkInfosByTag("TAG_IMAGE_UPLOAD_WORKER").awaitFuture()

        return workInfos.any {
            // Any work that is not yet finished counts as running, so enqueued or blocked work
            // also stops a new start.
            !it.state.isFinished
        }
    }

    suspend fun persistImages(images: List<Image>) {
        for (image in images) {
            // Each image has its own try, so one failure does not stop the rest. StorageException
            // is caught first and gives status 8, and any other error gives 7.
            try {
                imageStorage.persistImage(image)
                databaseClient.imageStatus.updateStatus(image, 2)
            } catch (exception: ImageStorageException.StorageException) {
                databaseClient.imageStatus.updateStatus(image, 8)
            } catch (throwable: Throwable) {
                databaseClient.imageStatus.updateStatus(image, 7)
            }
        }
    }

    override fun restartHighPrioUploadsNow() {
        processLifecycleOwner.lifecycleScope.launch {
            // To restart high prio uploads, all with upload errors will be set to persisted
            databaseClient.imageStatus.setUploadErrorToPersisted()
        }
    }

    override suspend fun addImages(images: List<Uri>): List<Image> {
        // Each URI is stored with the fixed MIME type "image/jpeg". URIs for which persistImage
        // returns null are dropped, and no database rows are written here.
        return images.mapNotNull { imageStorage.persistImage(it, "image/jpeg") }
    }

    private companion object {
        val MIN_REFRESH_UPLOADED_IMAGES_INTERVAL = 15.seconds
    }
}
