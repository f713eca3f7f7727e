/*
 * Uploads queued images in the background as a WorkManager coroutine worker. doWork combines the
 * order flow with the database upload queue and puts images of the current order first. Each
 * emission starts up to three parallel uploadImage calls, claiming images through blockedImageIds
 * under a lock on the worker. uploadImage maps each uploader result to database status updates and
 * error counting, then backs off before the next pick. An empty queue starts a debounced cancel
 * job that waits for running uploads and then ends collection, letting doWork clear the
 * notification and return success.
 */
package de.sellato.myposterapp.core.data.imageupload

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.Lazy
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.function.util.createIntent
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * Every dependency is wrapped in a dagger Lazy and resolved with get() at the point of use.
 */
class ImageUploadWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val databaseClientLazy: Lazy<DatabaseClient>,
    private val orderManagerLazy: Lazy<OrderManager>,
    private val imageStorageLazy: Lazy<ImageStorage>,
    private val imagePoolLazy: Lazy<ImagePool>,
    private val translationsLazy: Lazy<Translations>,
    private val imageUploaderLazy: Lazy<ImageUploader>,
    private val defaultDispatcher: CoroutineDispatcher,
) : CoroutineWorker(context, workerParams) {
    companion object {
        /**
         * Backoff after an upload is the base times uploadErrorCount, capped at the max: 3 errors
         * wait 6s, and 30 or more errors wait 60s.
         */
        val UPLOAD_ERROR_DELAY_BASE = 2.toDuration(DurationUnit.SECONDS)
        val UPLOAD_ERROR_DELAY_MAX = 60.toDuration(DurationUnit.SECONDS)
        /**
         * Polling interval of the cancel job; the queue must stay empty for at least this long
         * before the worker stops.
         */
        private val CANCEL_WORKER_DELAY = 5.toDuration(DurationUnit.SECONDS)
        /**
         * One id is shared by the foreground info, the in-place updates and the final cancel, so
         * all three address the same notification.
         */
        const val PROGRESS_NOTIFICATION_ID = -1318002979
    }

    /**
     * Resolves the lazy on every access.
     */
    private val databaseClient get() = databaseClientLazy.get()

    /**
     * Counts uploads currently inside the uploader; doWork reads it to size each batch and to hold
     * the cancel job back.
     */
    @Volatile
    private var runningUploadsCount = 0
    /**
     * Consecutive failures, reset to zero by any successful request, which drives the backoff
     * length.
     */
    @Volatile
    private var uploadErrorCount = 0
    /**
     * FileNotFoundError count per image id; uploadImage deletes the image once the count exceeds
     * 5, so on the seventh attempt.
     */
    private val failedImageFileReadAttempts = Collections.synchronizedMap(mutableMapOf<String, Int>())
    private val notificationManager by lazy {
        NotificationManagerCompat.from(context)
    }
    /**
     * Tapping the progress notification launches the main activity in a new task.
     */
    private val pendingIntent by lazy {
        PendingIntent.getActivity(
            context,
            0,
            createIntent(context, "de.sellato.myposterapp.feature.main.MainActivity").apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            },
            PendingIntent.FLAG_IMMUTABLE,
        )
    }
    /**
     * Prioritized snapshot replaced on each emission; it is never mutated in place.
     */
    private var queue = listOf<Image>()
    /**
     * uploadIds claimed for upload; only key presence matters. Entries are removed only in the
     * out-of-memory, unknown and file-not-found branches, which makes those images selectable
     * again.
     */
    private val blockedImageIds = Collections.synchronizedMap(mutableMapOf<String, Boolean>())
    /**
     * First queued image not yet claimed, or null when all are claimed or the queue is empty.
     */
    private val imageFromQueue get() = queue.firstOrNull { !blockedImageIds.containsKey(it.uploadId) }

    // Jobs
    private var cancelJob: Job? = null
    private var collectQueueJob: Job? = null

    /**
     * Reads uploaded and total counts from the database and puts them in the translated text's
     * [CURRENT] and [TOTAL] placeholders, so 3 of 10 shows 3 and 10.
     */
    private suspend fun createProgressNotification(): Notification = NotificationCompat.Builder(
        context,
        context.getString(R.string.notification_channel_product),
    ).run {
        val uploaded = databaseClient.imageStatus.getCountUploaded()
        val total = databaseClient.imageStatus.getCount()
        setContentTitle(translationsLazy.get().get("imageUpload.progressNotification.title"))
        setContentText(
            translationsLazy.get().get("imageUpload.progressNotification.text")
                .replace("[CURRENT]", uploaded.toString())
                .replace("[TOTAL]", total.toString())
        )
        setSmallIcon(R.drawable.ic_stat_logo)
        color = context.getColor(R.color.blue)
        setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
        setContentIntent(pendingIntent)
        setOngoing(true)
        priority = NotificationCompat.PRIORITY_LOW

        return@run build()
    }

    /**
     * Refreshes only a notification that is already showing, and skips it on API 33+ without
     * POST_NOTIFICATIONS.
     */
    private suspend fun updateProgressNotification() {
        val activeNotifications = notificationManager.activeNotifications
        val progressNotificationActive = activeNotifications.any { it.id == PROGRESS_NOTIFICATION_ID }
        if (!progressNotificationActive) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !context.hasPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        ) return
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, createProgressNotification())
    }

    /**
     * Success records progress 100 and status 6, clears the error streak and refreshes the
     * notification. Network errors record error 4 and generic errors record error 5. Only the
     * success branch changes uploadErrorCount.
     */
    private suspend fun handleUploadImageRequestResult(result: AppApiResult<Unit>, image: Image) {
        when (result) {
            is AppApiResult.Success -> {
                databaseClient.imageStatus.updateUploadProgress(image, 100)
                databaseClient.imageStatus.updateStatus(image, 6)
                synchronized(this) { uploadErrorCount = 0 }
                updateProgressNotification()
            }
            is AppApiResult.NetworkError -> {
                databaseClient.imageStatus.setError(
                    image,
                    4,
                )
            }
            is AppApiResult.GenericError -> {
                // A missing error or code falls into the empty else branch, so only the error
                // status is written.
                when (result.apiError?.message?.code) {
                    // This error code triggers a JPEG conversion of the image before its error is
                    // recorded.
                    AppApiStatusCode.ERROR_IMAGE_CREATION -> {
                        imageStorageLazy.get()
                            .convertImageToJpeg(image)
                    }
                    else -> {}
                }
                databaseClient.imageStatus.setError(
                    image,
                    5,
                )
            }
        }
    }

    private suspend fun uploadImage(image: Image) {
        // Checked before counting the upload as running, so a dropped image never takes a slot.
        if (failedImageFileReadAttempts.getOrDefault(image.id, 0) > 5) {
            // Give up trying to read the missing image file. This might otherwise be retried forever.
            imagePoolLazy.get().deleteImage(image)
            return
        }

        // The counter brackets the uploader call so doWork sees how many slots are taken.
        synchronized(this) { runningUploadsCount++ }
        val result = imageUploaderLazy.get().upload(image)
        synchronized(this) { runningUploadsCount-- }

        when (result) {
            is ImageUploaderResult.RequestResult -> handleUploadImageRequestResult(result.result, image)
            // An unreadable image is removed from the pool but still lengthens the backoff.
            ImageUploaderResult.ReadImageError -> {
                imagePoolLazy.get().deleteImage(image)
                synchronized(this) { uploadErrorCount++ }
            }
            // Unblocks the image and sets status 2 so a later emission can pick it again.
            ImageUploaderResult.OutOfMemoryError, ImageUploaderResult.UnknownError -> {
                blockedImageIds.remove(image.uploadId)
                databaseClient.imageStatus.updateStatus(image, 2)
                synchronized(this) { uploadErrorCount++ }
            }
            ImageUploaderResult.FileNotFoundError -> {
                // fixMissingImages runs before the attempt is counted; the synchronized block
                // makes the read-increment-write on the map atomic.
                imagePoolLazy.get().fixMissingImages()
                // Count the failed read so the image is dropped after too many attempts.
                synchronized(failedImageFileReadAttempts) {
                    failedImageFileReadAttempts[image.id] = failedImageFileReadAttempts.getOrDefault(image.id, 0) + 1
                }
                blockedImageIds.remove(image.uploadId)
                databaseClient.imageStatus.updateStatus(image, 2)
                synchronized(this) { uploadErrorCount++ }
            }
        }

        // Only wait if we want to upload a new image
        if (imageFromQueue != null) {
            // With 0 errors this is zero and no delay runs. runningUploadsCount was already
            // decremented, so the wait holds no counted slot.
            val delayTime = minOf(
                UPLOAD_ERROR_DELAY_BASE * uploadErrorCount,
                UPLOAD_ERROR_DELAY_MAX,
            )

            // Back off longer the more uploads failed in a row.
            if (delayTime > Duration.ZERO) {
                delay(delayTime)
            }
        }
    }

    /**
     * Blocks in coroutineScope until collectQueueJob and all its child uploads finish, then cleans
     * up.
     */
    override suspend fun doWork(): Result {
        // The same status call runs again after the scope ends, before and after the uploads.
        databaseClient.imageStatus.setUploadingToPersisted()

        coroutineScope {
            collectQueueJob = launch {
                // Re-emits whenever either the order or the upload queue changes.
                combine(
                    orderManagerLazy.get().orderFlow,
                    databaseClient.image.uploadQueueFlow,
                ) { order, images ->
                    val orderImageIds = order.imageUploadIds.toSet()

                    // Move order images to the top of the queue
                    val result = images.partition {
                        // partition keeps the relative order: queue [a, b, c] with order ids {c}
                        // becomes [c, a, b].
                        it.uploadId in orderImageIds
                    }

                    return@combine result.first + result.second
                }.collect { images ->
                    cancelJob?.cancel()
                    queue = images

                    if (queue.isNotEmpty()) {
                        launch {
                            val uploadButRunningImages = mutableListOf<Image>()
                            // Free slots out of three: with one upload running, two images are
                            // claimed.
                            val maxParallelUploads = 3 - runningUploadsCount

                            if (maxParallelUploads > 0) {
                                repeat(maxParallelUploads) {
                                    // Atomically retrieve the next upload image and add it to the blocked uploads below
                                    val image = synchronized(this@ImageUploadWorker) {
                                        val queueImage = imageFromQueue
                                        if (queueImage != null) {
                                            blockedImageIds[queueImage.uploadId] = true
                                        }
                                        return@synchronized queueImage
                                    }

                                    if (image != null) {
                                        uploadButRunningImages.add(image)
                                    }
                                }

                                if (uploadButRunningImages.isNotEmpty()) {
                                    // withContext returns only after its launched uploads finish.
                                    // New picks happen only on later emissions, not when a slot
                                    // frees up.
                                    withContext(defaultDispatcher) {
                                        uploadButRunningImages.forEach {
                                            launch {
                                                uploadImage(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // We use a cancel job here so that we can debounce
                        // the cancel in case the queue flow emits an empty list more than once.
                        cancelJob = launch {
                            // Waits at least one interval, then keeps waiting while any upload is
                            // still running.
                            do {
                                delay(CANCEL_WORKER_DELAY)
                            } while (runningUploadsCount > 0)
                            // Only cancel collecting the queue if this cancel job is still active.
                            ensureActive()
                            // Ends collection; coroutineScope then returns once its children are
                            // done.
                            collectQueueJob?.cancel()
                        }
                    }
                }
            }
        }

        // Removes the progress notification once uploading has stopped.
        notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
        databaseClient.imageStatus.setUploadingToPersisted()

        return Result.success()
    }

    /**
     * Uses the shared notification id, so updateProgressNotification later finds it active and
     * updates it in place.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            PROGRESS_NOTIFICATION_ID,
            createProgressNotification(),
        )
    }
}
