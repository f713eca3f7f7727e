/*
 * Uploads queued images to shared albums from a foreground service that clients start with a batch
 * and bind to for progress. onStartCommand appends each batch to an in-memory queue and, when no
 * upload is in flight, posts the progress notification and starts the loop. uploadNextImage takes
 * the queue head, loads its bytes from a file, a content URI or over HTTP, and hands them to the
 * app API. Every outcome calls uploadNextImage again, either directly or after a backoff delay.
 * The queue, counters and backoff delay are shared by onStartCommand, the upload callback and the
 * retry handler, and status and accumulated results reach bound clients through LiveData.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.di.IoDispatcher
import de.sellato.myposterapp.core.di.MainDispatcher
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.util.SingleLiveEvent
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.await
import de.sellato.myposterapp.core.util.createIntent
import de.sellato.myposterapp.core.util.hasContentScheme
import de.sellato.myposterapp.core.util.removeFileScheme
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

@AndroidEntryPoint
class SharedAlbumsImageUploadService : Hilt_SharedAlbumsImageUploadService() {
    @IoDispatcher
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @MainDispatcher
    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var appApiClient: AppApiClient

    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var okHttpClient: OkHttpClient

    companion object {
        /**
         * Identity hash of the Class object, so posting, updating, cancelling and startForeground
         * all use one notification id within the process.
         */
        val NOTIFICATION_ID = SharedAlbumsImageUploadService::class.java.hashCode()
    }

    /**
     * Lazy because the service's Context is not usable while field initializers run; the intent is
     * first needed when the first notification is built.
     */
    private val pendingIntent: PendingIntent by lazy {
        PendingIntent.getActivity(
            this,
            0,
            createIntent("de.sellato.myposterapp.feature.main.MainActivity"),
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    class Status(val progressPercent: Int, val isRunning: Boolean)

    /**
     * Set by uploadNextImage for a non-empty queue and cleared only by stop; while it is true,
     * start commands only extend the queue, so one upload chain runs at a time.
     */
    var isRunning = false
        private set
    /**
     * Denominator of the progress: 100 for each item of the current run, reset by stop; requeued
     * failures are not added again.
     */
    private var totalProgress = 0
    var numUploadedImages = 0

    private var delayAfterUploadErrorSeconds = 1L

    /**
     * The parcel layout is albumId followed by the image, and the Parcel constructor reads them
     * back in that order.
     */
    data class UploadItem(val albumId: Int, val image: Image) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readParcelable(UploadItem::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(albumId)
            parcel.writeParcelable(image, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UploadItem> {
                override fun createFromParcel(parcel: Parcel): UploadItem =
                    UploadItem(parcel)

                override fun newArray(size: Int): Array<UploadItem?> =
                    arrayOfNulls(size)
            }
        }
    }

    /**
     * Written as a count followed by each item's fields with no class name, so the reader calls
     * UploadItem.CREATOR directly exactly that many times.
     */
    class Args(val items: List<UploadItem>) : Parcelable {
        constructor(parcel: Parcel) : this(
            mutableListOf<UploadItem>().apply {
                val size = parcel.readInt()

                for (i in 0 until size) {
                    add(UploadItem.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(items.size)

            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(parcel: Parcel): Args =
                    Args(parcel)

                override fun newArray(size: Int): Array<Args?> =
                    arrayOfNulls(size)
            }
        }
    }

    private val queue = mutableListOf<UploadItem>()

    class UploadResult(val albumId: Int, val image: SharedAlbumImage)

    /**
     * Holds every successful upload since the service was created; stop does not clear it, so each
     * post also carries results from earlier batches.
     */
    private val uploadResults = mutableListOf<UploadResult>()

    private val _statusLiveData = MutableLiveData<Status>().apply {
        postValue(Status(0, isRunning))
    }
    private val _uploadResultsLiveData = SingleLiveEvent<List<UploadResult>>()
    val statusLiveData: LiveData<Status> get() = _statusLiveData
    val uploadResultsLiveData: LiveData<List<UploadResult>> get() = _uploadResultsLiveData

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The binder's service getter hands clients this instance directly, which lets clients in the
     * same process observe the LiveData fields.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return ServiceBinder()
    }

    inner class ServiceBinder : Binder() {
        val service: SharedAlbumsImageUploadService get() = this@SharedAlbumsImageUploadService
    }

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A null intent, as on a sticky restart by the system, adds nothing.
        if (intent != null) {
            val name = Args::class.java.name
            // The Args extra is stored under the Args class name; a start intent without it throws
            // at the !! below.
            val args = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(name, Args::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(name) as? Args
            }!!

            // Prefix image ids with the album id so the same image can be queued for several albums
            val uploadItems = args.items.map { uploadItem ->
                uploadItem.copy(
                    image = uploadItem.image
                        .copy(id = "${uploadItem.albumId}${uploadItem.image.id}")
                )
            }
            queue.addAll(uploadItems)
            // Example: a batch of 3 on an idle service gives 300, and a batch of 2 arriving
            // mid-run raises it to 500 without resetting numUploadedImages.
            totalProgress += uploadItems.size * 100

            if (!isRunning) {
                val notification = showNotification(progress = 0)
                startForeground(NOTIFICATION_ID, notification)
                uploadNextImage()
            }
        }

        return START_STICKY
    }

    /**
     * Posts the ongoing progress notification right away and also returns it for startForeground;
     * later calls replace it under the same id. The channel id comes from a string resource.
     */
    private fun showNotification(progress: Int): Notification {
        val notification = NotificationCompat.Builder(
            this,
            getString(R.string.notification_channel_product)
        )
            .setContentTitle(translations.get("sharedAlbum.upload.dialogCopy"))
            .setProgress(100, progress, false)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_stat_logo)
            .setColor(getColor(R.color.blue))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setContentIntent(pendingIntent)
            .build()

        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)

        return notification
    }

    /**
     * Resets the counters for the next batch, reports 100 percent and not running, and removes the
     * notification along with foreground state.
     */
    private fun stop() {
        isRunning = false
        totalProgress = 0
        numUploadedImages = 0
        _statusLiveData.postValue(Status(100, isRunning))
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * Counts each item as 100 out of totalProgress. With totalProgress 400 and 1 uploaded, 1 * 100
     * / 400 * 100 = 25; with 3 uploaded it is 75.
     */
    private fun updateProgress() {
        val progressPercent =
            (numUploadedImages * 100f / totalProgress * 100).roundToInt()
        _statusLiveData.postValue(Status(progressPercent, true))
        showNotification(progress = progressPercent)
    }

    /**
     * Buffers the whole stream in memory, then reads outMimeType (for example image/jpeg) from a
     * bounds-only decode to set the body's media type. Returns null when BitmapFactory cannot
     * recognise the bytes, and the caller then skips the item.
     */
    private fun createRequestBodyFromInputStream(
        inputStream: InputStream
    ): RequestBody? {
        val bytes = ByteArrayOutputStream().apply {
            inputStream.copyTo(this)
        }.toByteArray()

        // Only decode the bounds to find out the image's mime type
        val mimeType =
            BitmapFactory.Options()
                .apply {
                    inJustDecodeBounds = true
                    BitmapFactory
                        .decodeByteArray(bytes, 0, bytes.size, this)
                }
                .outMimeType
                ?: return null

        return bytes.toRequestBody(mimeType.toMediaType())
    }

    /**
     * Handles one queue item per call and is re-entered once its upload ends or it is skipped, so
     * images go up one at a time; an empty queue ends the run through stop.
     */
    private fun uploadNextImage() {
        if (queue.isEmpty()) {
            stop()
            return
        }

        isRunning = true

        val uploadItem = queue.removeAt(0)

        updateProgress()

        lifecycleScope.launch(mainDispatcher) {
            val uploadRequestBody = withContext(ioDispatcher) {
                val uri = uploadItem.image.url

                when {
                    uri.startsWith("file:") -> {
                        File(uri.removeFileScheme()).inputStream()
                            .use(::createRequestBodyFromInputStream)
                    }
                    uri.hasContentScheme() -> {
                        contentResolver.openInputStream(Uri.parse(uri))
                            ?.use(::createRequestBodyFromInputStream)
                    }
                    else -> {
                        // Any other URL is fetched with a GET; an exception while awaiting the
                        // call gives a null response instead of failing the coroutine.
                        val response = try {
                            okHttpClient.newCall(
                                Request.Builder()
                                    .get()
                                    .url(uri)
                                    .build()
                            ).await()
                        } catch (e: Throwable) {
                            null
                        }

                        val requestBody = response
                            ?.body
                            ?.byteStream()
                            ?.use(::createRequestBodyFromInputStream)
                        response?.close()
                        requestBody
                    }
                }
            } ?: run {
                // When the bytes could not be loaded or were not an image, the item is dropped
                // without requeueing or counting, and the next item starts at once.
                uploadNextImage()
                return@launch
            }

            appApiClient.uploadSharedAlbumImage(
                uploadItem.albumId,
                uploadItem.image,
                uploadRequestBody
            )
                .map { it.requirePayload() }
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(AndroidLifecycleScopeProvider.from(this@SharedAlbumsImageUploadService))
                .subscribe { sharedAlbumImage, error ->
                    if (error != null) {
                        // A failure is retried, also when the failed item was the last one.
                        // Appending puts the failed item behind the rest of the queue, so the
                        // other items are tried before it again.
                        queue.add(uploadItem)

                        // Retry later with an exponential backoff of at most 30 seconds
                        val retryDelayMillis = TimeUnit.SECONDS
                            .toMillis(delayAfterUploadErrorSeconds)
                        // The delay is read before it is doubled, so consecutive failures wait 1,
                        // 2, 4, 8 and 16 seconds, then 30 seconds each.
                        delayAfterUploadErrorSeconds =
                            (delayAfterUploadErrorSeconds * 2).coerceAtMost(30)

                        // isRunning stays true during the wait, so batches arriving meanwhile only
                        // enqueue and do not start a second chain.
                        handler.postDelayed({ uploadNextImage() }, retryDelayMillis)

                        Timber.e(error)
                    } else {
                        uploadResults.add(
                            UploadResult(
                                uploadItem.albumId,
                                sharedAlbumImage
                            )
                        )
                        _uploadResultsLiveData.postValue(uploadResults)
                        delayAfterUploadErrorSeconds = 1

                        // The last item ends the run through stop, which reports 100 percent, so
                        // the counter is not incremented for it.
                        if (queue.isEmpty()) {
                            stop()
                        } else {
                            numUploadedImages++
                            updateProgress()
                            uploadNextImage()
                        }
                    }
                }
        }
    }
}
