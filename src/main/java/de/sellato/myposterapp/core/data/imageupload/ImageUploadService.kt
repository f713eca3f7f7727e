/*
 * Uploads queued images in the background, running up to three uploads at once and keeping the
 * process alive with a foreground notification while the app is not visible. A flow that combines
 * the current order and the database upload queue keeps `queue` up to date and starts uploading
 * whenever work appears. Each finished upload frees a slot and, after a backoff delay, refills the
 * slots from the queue. A process lifecycle observer promotes the service to the foreground when
 * the app leaves the screen and demotes it when the app returns. A five-second self-check stops
 * the service when the work is done and restarts uploads when they have stalled.
 */
package de.sellato.myposterapp.core.data.imageupload

import android.app.ForegroundServiceStartNotAllowedException
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.createIntent
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageUploadService : LifecycleService() {

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var translationsLazy: Lazy<Translations>
    private val translations get() = translationsLazy.get()

    @Inject
    lateinit var databaseClientLazy: Lazy<DatabaseClient>

    @Inject
    lateinit var imageStorageLazy: Lazy<ImageStorage>

    @Inject
    lateinit var appApiClientLazy: Lazy<AppApiClient>

    @Inject
    lateinit var orderManagerLazy: Lazy<OrderManager>

    @Inject
    lateinit var imagePoolLazy: Lazy<ImagePool>

    @Inject
    lateinit var netUtils: NetUtils

    @Inject
    lateinit var processLifecycleOwner: LifecycleOwner

    private val notificationManager by lazy { NotificationManagerCompat.from(this) }
    /**
     * Opens the launcher activity in a new task when a notification is tapped; FLAG_IMMUTABLE
     * keeps receivers from changing the intent.
     */
    private val pendingIntent by lazy {
        PendingIntent.getActivity(
            this,
            0,
            this.createIntent("de.sellato.myposterapp.feature.main.MainActivity").apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            },
            PendingIntent.FLAG_IMMUTABLE
        )
    }
    private val imageUploader by lazy {
        ImageUploader(
            appApiClient = appApiClientLazy.get(),
            databaseClient = databaseClientLazy.get(),
            imageStorage = imageStorageLazy.get(),
            imagePool = imagePoolLazy.get()
        )
    }

    /**
     * Replaced as a whole on every flow emission. Finished images stay in this list until the
     * database queue emits again, so in-flight entries must be skipped through uploadingImageIds.
     */
    private var queue = emptyList<Image>()
    /**
     * Holds the upload IDs of uploads in flight, used as a set; its size is the number of occupied
     * slots, compared against CONCURRENT_UPLOAD_COUNT.
     */
    private val uploadingImageIds = ConcurrentHashMap<Any, Boolean>()
    /**
     * Counts consecutive failed uploads for the backoff and is reset by any success; it is read
     * and written only under the service lock.
     */
    private var uploadErrorCount = 0
    private var isUploadRunning = false
    private var isInForegroundMode = false
    private var isForegroundModeScheduled = false

    override fun onCreate() {
        super.onCreate()

        isCreated = true

        // Images whose uploadId is not among the order's imageUploadIds come first and images of
        // the current order come last, each group keeping its queue order. For example, a queue
        // [A, B, C] where only A is in the order becomes [B, C, A].
        lifecycleScope.launch {
            combine(
                orderManagerLazy.get().orderFlow,
                databaseClientLazy.get().image.uploadQueueFlow
            ) { order, imageQueue ->
                val imageUploadIdSet = order.imageUploadIds.toSet()
                val inOrderImages = arrayListOf<Image>()
                val remainingImages = arrayListOf<Image>()
                imageQueue.forEach { image ->
                    if (imageUploadIdSet.contains(image.uploadId)) {
                        inOrderImages.add(image)
                    } else {
                        remainingImages.add(image)
                    }
                }

                remainingImages + inOrderImages
            }.collect {
                queue = it
                if (!isUploadRunning && it.isNotEmpty()) {
                    startUpload()
                }
            }
        }

        // Lifecycle observers must be added on the main thread.
        postToMain {
            processLifecycleOwner.lifecycle.addObserver(processLifecycleEventObserver)
        }

        lifecycleScope.launch {
            checkUploadServiceState()
        }
    }

    override fun onDestroy() {
        stop(false)

        isCreated = false

        processLifecycleOwner.lifecycle.removeObserver(processLifecycleEventObserver)

        super.onDestroy()
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the new instance
     * resumes once the queue flow emits again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (!isUploadRunning && queue.isNotEmpty()) {
            startUpload()
        }

        return START_STICKY
    }

    private fun startUpload() {
        isUploadRunning = true

        lifecycleScope.launch {
            startConcurrentUploads()
        }
    }

    /**
     * Leaves foreground mode and, only when asked to and the app is not at least STARTED, posts a
     * completion notification that is cleared the next time the app starts.
     */
    private fun stop(showNotification: Boolean = true) {
        isUploadRunning = false

        if (isInForegroundMode) {
            isInForegroundMode = false
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
            stopForeground(STOP_FOREGROUND_REMOVE)
        }

        // While the app is visible, no success notification is posted.
        if (!showNotification || processLifecycleOwner.lifecycle.currentState.isAtLeast(
                Lifecycle.State.STARTED
            )
        ) {
            return
        }

        val notification = NotificationCompat.Builder(
            this,
            getString(R.string.notification_channel_product)
        )
            .setContentTitle(translations["orderUpload.success.headline"])
            .setContentText(translations["orderUpload.success.info"])
            .setSmallIcon(R.drawable.ic_stat_logo)
            .setColor(getColor(R.color.blue))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()

        notificationManager.notify(SUCCESS_NOTIFICATION_ID, notification)

        // Remove the notification if the app is opened again
        val lifecycleEventObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_START) return

                source.lifecycle.removeObserver(this)

                notificationManager.cancel(SUCCESS_NOTIFICATION_ID)
            }
        }
        // stop can be reached from an upload coroutine on ioDispatcher, so the observer is
        // registered through postToMain.
        postToMain {
            processLifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        }
    }

    /**
     * Fills only the free slots: with one upload running, 3 - 1 = 2 more are requested.
     * coerceAtLeast guards against a negative repeat count.
     */
    private fun startConcurrentUploads() = synchronized(this) {
        val requiredConcurrentUploadCount = (CONCURRENT_UPLOAD_COUNT - uploadingImageIds.size)
            .coerceAtLeast(0)

        repeat(requiredConcurrentUploadCount) { uploadNextImage() }
    }

    /**
     * Claims the next free queue entry under the service lock so that concurrent callers never
     * start the same uploadId twice, then uploads it on ioDispatcher.
     */
    private fun uploadNextImage() {
        val image: Image
        synchronized(this) {
            val imageFromQueue = getImageFromQueue()
            // Returns without starting anything when the queue has nothing free, all slots are
            // full, or there is no internet. The service is stopped only when no upload is still
            // running, and the success notification is shown only when the queue was exhausted,
            // not when the device is offline.
            if (imageFromQueue == null ||
                uploadingImageIds.containsKey(imageFromQueue.uploadId) ||
                uploadingImageIds.size >= CONCURRENT_UPLOAD_COUNT ||
                !netUtils.isInternetReachable()
            ) {
                if (uploadingImageIds.size == 0) {
                    stop(showNotification = imageFromQueue == null)
                }

                return
            }

            uploadingImageIds[imageFromQueue.uploadId] = true
            image = imageFromQueue
        }

        lifecycleScope.launch {
            // The upload runs on ioDispatcher. Inside the coroutine, `this` is the coroutine
            // scope, so the lock is named explicitly to share the monitor used by
            // startConcurrentUploads.
            lifecycleScope.launch(ioDispatcher) {
                val isUploadSuccess = imageUploader.upload(image)
                uploadingImageIds.remove(image.uploadId)
                if (isUploadSuccess) {
                    synchronized(this@ImageUploadService) { uploadErrorCount = 0 }

                    lifecycleScope.launch { updateProgressNotification() }
                } else {
                    synchronized(this@ImageUploadService) { uploadErrorCount += 1 }
                }

                // If there are no uploads left, stop this service
                if (getImageFromQueue() == null) {
                    if (uploadingImageIds.size == 0) {
                        stop()
                    }

                    return@launch
                }

                // The backoff doubles with each consecutive failure and is capped: 0 failures give
                // 2s, 1 gives 4s, 2 give 8s, 3 give 16s, and 4 give 32s, which is capped to 30s. A
                // success resets the count, so the next wait is 2s.
                val errorDelaySeconds = 2.0.pow(synchronized(this@ImageUploadService) { uploadErrorCount })
                val calculateErrorDelay = UPLOAD_ERROR_DELAY_BASE * errorDelaySeconds
                val errorDelay =
                    if (calculateErrorDelay > UPLOAD_ERROR_DELAY_MAX) UPLOAD_ERROR_DELAY_MAX else calculateErrorDelay
                if (errorDelay > Duration.ZERO) {
                    delay(errorDelay)
                }

                startConcurrentUploads()
            }
        }
    }

    /**
     * Calls itself after every interval for as long as lifecycleScope is active. This catches a
     * missed stop and restarts uploads that were skipped, for example while the device was
     * offline.
     */
    private suspend fun checkUploadServiceState() {
        delay(CHECK_SERVICE_STATE_INTERVAL)

        // If it is done, but we haven't stopped for some reason,
        // we should close it now.
        if (queue.isEmpty() && uploadingImageIds.size == 0) {
            if (isUploadRunning) stop()
        } else {
            startConcurrentUploads()
        }

        checkUploadServiceState()
    }

    /**
     * Reads the total and uploaded counts from the image status table. The progress notification
     * is shown only when a foreground promotion is pending or already active; once every image is
     * uploaded, the notification is cancelled instead.
     */
    private suspend fun updateProgressNotification() {
        val imageStatus = databaseClientLazy.get().imageStatus
        val imageCount = imageStatus.getCount()
        val uploadedImageCount = imageStatus.getCountUploaded()

        if (uploadedImageCount >= imageCount) {
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
        } else if (isForegroundModeScheduled || isInForegroundMode) {
            // Placeholders are replaced literally: with 3 of 10 uploaded, a text of "[CURRENT] /
            // [TOTAL]" becomes "3 / 10".
            var progressText = translations["imageUpload.progressNotification.text"]
            listOf(
                "CURRENT" to uploadedImageCount,
                "TOTAL" to imageCount
            ).forEach { (placeholder, value) ->
                progressText = progressText.replace("[$placeholder]", value.toString())
            }

            val notification = NotificationCompat.Builder(
                this,
                getString(R.string.notification_channel_product)
            )
                .setContentTitle(translations["imageUpload.progressNotification.title"])
                .setContentText(progressText)
                .setSmallIcon(R.drawable.ic_stat_logo)
                .setColor(getColor(R.color.blue))
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()

            notificationManager.notify(PROGRESS_NOTIFICATION_ID, notification)

            if (isForegroundModeScheduled) {
                // From Android S onward, startForeground can throw when the app is in the
                // background. In that case the service stays in background mode and
                // isInForegroundMode stays false.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    startForeground(PROGRESS_NOTIFICATION_ID, notification)

                    isInForegroundMode = true
                } else {
                    try {
                        startForeground(PROGRESS_NOTIFICATION_ID, notification)

                        isInForegroundMode = true
                    } catch (e: ForegroundServiceStartNotAllowedException) {
                        // Starting a foreground service is not allowed at this point
                    }
                }
            }
        }

        // Cleared on every path, so each ON_STOP triggers at most one promotion attempt.
        isForegroundModeScheduled = false
    }

    /**
     * Returns the first queued image whose upload is not in flight, or null when every entry is
     * already being uploaded or the queue is empty.
     */
    private fun getImageFromQueue(): Image? =
        queue.firstOrNull { !uploadingImageIds.containsKey(it.uploadId) }

    /**
     * When the app returns to the foreground, the progress notification is removed. When the app
     * goes to the background with uploads running or pending, promotion is scheduled and then
     * carried out by updateProgressNotification.
     */
    private val processLifecycleEventObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START && isInForegroundMode) {
            isInForegroundMode = false
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID)
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else if (event == Lifecycle.Event.ON_STOP && !isInForegroundMode && (uploadingImageIds.isNotEmpty() || getImageFromQueue() != null)) {
            isForegroundModeScheduled = true
            lifecycleScope.launch { updateProgressNotification() }
        }
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy; it can only be written from inside the
         * service.
         */
        var isCreated: Boolean = false
            private set
        private const val CONCURRENT_UPLOAD_COUNT = 3
        private const val PROGRESS_NOTIFICATION_ID = -1318002979
        private const val SUCCESS_NOTIFICATION_ID = -1654076269
        /**
         * Base delay that is multiplied by 2 to the power of the consecutive failure count,
         * limited by UPLOAD_ERROR_DELAY_MAX.
         */
        private val UPLOAD_ERROR_DELAY_BASE = 2.seconds
        private val UPLOAD_ERROR_DELAY_MAX = 30.seconds
        private val CHECK_SERVICE_STATE_INTERVAL = 5.seconds
    }
}
