/*
 * Uploads images from files, content URIs or web URLs to shared albums as a WorkManager job, with
 * a foreground progress notification. doWork decodes the JSON arguments into a first-in-first-out
 * queue, and uploadNextImage takes one item at a time, reads its bytes into a request body and
 * sends it through the app API client. The success and error handlers call uploadNextImage again,
 * so the queue is drained by this chain of suspend calls before doWork returns. The queue,
 * uploaded list, total count and backoff delay are mutable state shared by these calls, and
 * updateProgress publishes the percentage and the uploaded images as work progress.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.await
import de.sellato.myposterapp.core.common.util.functions.removeFileScheme
import de.sellato.myposterapp.core.util.function.util.createIntent
import de.sellato.myposterapp.core.util.image.file.hasContentScheme
import de.sellato.myposterapp.core.util.serialization.json
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.io.copyTo
import kotlin.io.use
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

class SharedAlbumImageUploadWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val appApiClient: AppApiClient,
    private val translations: Translations,
    private val ioDispatcher: CoroutineDispatcher,
    private val okHttpClient: OkHttpClient,
) : CoroutineWorker(context, workerParams) {

    /**
     * Tapping the progress notification opens the main activity, which is resolved from its class
     * name; the intent is immutable and uses request code 0.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getActivity(context, 0, createIntent(context, "de.sellato.myposterapp.feature.main.MainActivity"), PendingIntent.FLAG_IMMUTABLE)
    }

    @Serializable
    data class UploadItem(val albumId: Long, val imageId: String, val imageUrl: String) {
        /**
         * Joins the two ids with no separator, so albumId 12 and imageId "ab" give "12ab". This
         * value is sent as the upload's image id.
         */
        val id get() = "$albumId$imageId"
    }

    @Serializable class Args(val items: List<UploadItem>)

    @Serializable class UploadResult(val images: List<SharedAlbumImage>)

    /**
     * Items are taken from the front, and failed items are appended to the back, so the other
     * pending items are tried before a retry.
     */
    private val queue = ArrayList<UploadItem>()
    /**
     * Only successful uploads are added here, so skipped or dropped items keep the progress below
     * 100 percent.
     */
    private val uploadedImages = ArrayList<SharedAlbumImage>()
    private var totalItemCount: Int = 0
    /**
     * Doubles after each retried failure and resets after each success, giving waits of 1, 2, 4, 8
     * and 16 seconds, then 30 seconds from then on.
     */
    private var delayAfterUploadError = MIN_DELAY_AFTER_UPLOAD_ERROR
    private val notificationManager by lazy { NotificationManagerCompat.from(context) }

    private fun createNotification(progress: Int): Notification =
        NotificationCompat.Builder(context, context.getString(R.string.notification_channel_product))
            .setContentTitle(translations["sharedAlbum.upload.dialogCopy"])
            .setProgress(100, progress, false)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_stat_logo)
            .setColor(context.getColor(R.color.blue))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentIntent(pendingIntent)
            .build()

    override suspend fun doWork(): Result {
        // If the argument string is missing, items becomes an empty list. updateProgress then
        // returns early, and uploadNextImage finds an empty queue.
        val args = inputData.getString(INPUT_DATA_PARAM_ARGS)?.let { data -> json.decodeFromString<Args>(data) }
        val items = args?.items.orEmpty()
        queue.addAll(items)
        totalItemCount = items.size
        updateProgress()
        uploadNextImage()

        // Short wait before the work finishes; the upload progress itself is reported via 'setProgress'.
        delay(1.seconds)

        // Returns success even if some items were skipped or dropped after errors.
        return Result.success()
    }

    /**
     * Supplies the first notification, at 0 percent, when the work runs in the foreground.
     */
    override suspend fun getForegroundInfo() = ForegroundInfo(NOTIFICATION_ID, createNotification(progress = 0))

    private suspend fun handleUploadSuccess(image: SharedAlbumImage) {
        uploadedImages.add(image)

        updateProgress()

        delayAfterUploadError = MIN_DELAY_AFTER_UPLOAD_ERROR
        if (queue.isEmpty()) return

        uploadNextImage()
    }

    /**
     * A failure is retried only while other items are still queued. If the failing item is the
     * last one left, it is only logged and dropped.
     */
    private suspend fun handleUploadError(item: UploadItem, throwable: Throwable) {
        // Retry with a growing delay while other items are still pending.
        if (queue.isNotEmpty()) {
            queue.add(item)

            delay(delayAfterUploadError)
            delayAfterUploadError *= 2
            delayAfterUploadError = delayAfterUploadError.coerceAtMost(MAX_DELAY_AFTER_UPLOAD_ERROR)

            uploadNextImage()
        }
        Timber.e(throwable, "Shared image could not be uploaded.")
    }

    private suspend fun updateProgress() {
        // Prevents a division by zero when there are no items.
        if (totalItemCount == 0) return
        // For example, 2 uploaded out of 3 gives 66.67, which rounds to 67.
        val percentFloat = uploadedImages.size.toFloat() / totalItemCount * 100f
        val percent = percentFloat.roundToInt()
        Timber.i("updateProgress: percent=$percent, uploadedImages=${uploadedImages.size}")
        // Publishes the full list of uploaded images on each call, not just the newest one, so
        // observers can read the complete result from the latest progress.
        setProgress(workDataOf(
            PROGRESS_PARAM_PROGRESS_PERCENT to percent,
            PROGRESS_PARAM_UPLOAD_RESULTS to json.encodeToString(UploadResult(uploadedImages))
        ))

        // The notification is refreshed only while one with this id is still showing, so one the
        // user has dismissed is not posted again.
        val existingNotification = notificationManager.activeNotifications.find { notification ->
            notification.id == NOTIFICATION_ID
        } ?: return

        // On API levels above S_V2, posting requires the runtime POST_NOTIFICATIONS permission, so
        // the update is skipped without it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 &&
            !context.hasPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) return
        notificationManager.notify(NOTIFICATION_ID, createNotification(percent))
    }

    private suspend fun uploadNextImage() {
        if (queue.isEmpty()) return
        val item = queue.removeAt(0)

        var downloadError: Throwable? = null
        // The body is null when a content URI yields no stream, when a download fails, or when the
        // bytes have no image type that BitmapFactory can detect.
        val body = withContext(ioDispatcher) {
            val imageUrl = item.imageUrl
            when {
                imageUrl.startsWith("file:") -> {
                    val path = imageUrl.removeFileScheme()
                    FileInputStream(File(path)).use { inputStream -> createRequestBodyFromInputStream(inputStream) }
                }
                hasContentScheme(imageUrl) -> {
                    val imageUri = Uri.parse(imageUrl)
                    context.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                        createRequestBodyFromInputStream(inputStream)
                    }
                }
                else -> {
                    val response = runCatching {
                        val request = Request.Builder().get().url(imageUrl).build()
                        okHttpClient.newCall(request).await()
                    }.onFailure { throwable ->
                        if (throwable is CancellationException) throw throwable
                        downloadError = throwable
                    }.getOrNull()
                    // The stream and the response are both null-tolerant here, so a failed request
                    // simply leaves requestBody null.
                    val requestBody = response?.body?.byteStream().use { inputStream -> inputStream?.let { createRequestBodyFromInputStream(it) } }
                    response?.close()
                    requestBody
                }
            }
        } ?: return downloadError?.let { handleUploadError(item, it) } ?: uploadNextImage()

        when (val uploadResponse = appApiClient.uploadSharedAlbumImage(item.albumId, item.id, requestBody = body)) {
            is AppApiResult.Error -> handleUploadError(item, uploadResponse.throwable)
            is AppApiResult.Success -> handleUploadSuccess(uploadResponse.response.requirePayload())
        }
    }

    /**
     * Reads the whole stream into memory. It then decodes only the image bounds, which fills
     * outMimeType without decoding any pixels. The body takes the detected type, or null is
     * returned when no type is found.
     */
    private fun createRequestBodyFromInputStream(inputStream: InputStream): RequestBody? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        inputStream.copyTo(byteArrayOutputStream, 8192) // 8 KB
        val byteArray = byteArrayOutputStream.toByteArray()
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
        return byteArray.toRequestBody(options.outMimeType?.toMediaType() ?: return null)
    }

    companion object {
        const val INPUT_DATA_PARAM_ARGS = "INPUT_DATA_PARAM_ARGS"
        const val PROGRESS_PARAM_PROGRESS_PERCENT = "PROGRESS_PARAM_PROGRESS_PERCENT"
        const val PROGRESS_PARAM_UPLOAD_RESULTS = "PROGRESS_PARAM_UPLOAD_RESULTS"
        private val MIN_DELAY_AFTER_UPLOAD_ERROR = 1.seconds
        private val MAX_DELAY_AFTER_UPLOAD_ERROR = 30.seconds
        /**
         * The hash of the worker's Class object is used as a fixed id for the notification in the
         * running process.
         */
        private val NOTIFICATION_ID = SharedAlbumImageUploadWorker::class.java.hashCode()
    }
}
