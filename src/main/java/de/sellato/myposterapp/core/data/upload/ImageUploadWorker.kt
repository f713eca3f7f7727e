/*
 * Uploads one stored image as a WorkManager coroutine job and records its progress and outcome as
 * numeric statuses in the database. The image comes from the ID in the job's input data, and the
 * job stops early unless its stored status shows it is persisted and not yet 6. Otherwise it sets
 * status 3 and sends the bytes through ProgressRequestBody, whose callback saves progress at most
 * once per ten-point band. On success it sets 6. On failure it stores 4 or 5 depending on
 * reachability; for 5 it re-encodes the file as JPEG in place and retries, and drops the image
 * from the pool if that fails.
 */
package de.sellato.myposterapp.core.data.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.data.ImagePool
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.ImageStatus
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.function.util.md5
import de.sellato.myposterapp.core.util.image.file.removeFileScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

class ImageUploadWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * These are getters, so each access looks the dependency up from SellatoApp.appModule at call
     * time.
     */
    private val appApiClient: AppApiClient get() = SellatoApp.appModule.dataModule.appApiClient
    private val databaseClient: DatabaseClient get() = SellatoApp.appModule.dataModule.databaseClient
    private val imageStorage: ImageStorage get() = SellatoApp.appModule.storageModule.imageStorage
    private val imagePool: ImagePool get() = SellatoApp.appModule.domainModule.imagePool

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A missing ID parameter or a missing database row ends the job as a failure, with no
            // retry.
            val image = getImage() ?: return@withContext Result.failure()

            // Only upload images that are persisted in the database
            val status = databaseClient.imageStatus.getStatus(image.uploadId)

            if (status == null || ImageStatus.isNotPersisted(status)) {
                Timber.e("Image upload was started before the image was persisted.")
                return@withContext Result.failure()
            }

            // Finish early if the image was already uploaded
            if (status == 6) {
                return@withContext Result.success()
            }

            // Awaiting makes status 3 stored before any upload progress is written.
            databaseClient.imageStatus.updateStatusAsync(
                    image, 3
            ).await()

            // Load the image data
            val data = imageStorage.getImageData(image)

            // The progress callback below reads and updates this.
            var lastProgress = 0
            var exception: Exception? = null

            try {
                val byteArray = data.toByteArray()

                // Calculate the hash of the image
                val hash = byteArray.md5()

                // Get the media type from byte array
                val options = BitmapFactory.Options()
                // Bounds-only decoding reads just the header to fill outMimeType, with no pixel
                // allocation.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
                // If the bytes are not a decodable image, outMimeType is null and this call throws
                // into the catch below.
                val mediaType = options.outMimeType.toMediaType()

                // Upload the image file to the server
                val requestBody = ProgressRequestBody(mediaType, byteArray) { progress ->
                    if (progress / 10 > lastProgress / 10) {
                        // Example: with lastProgress 19 and progress 20, 2 > 1 so it is saved. A
                        // later 25 gives 2 > 2, which is false, so it is skipped.
                        lastProgress = progress
                        databaseClient.imageStatus.updateUploadProgress(
                            image,
                            progress
                        )
                    }
                }

                // blockingAwait holds this IO thread until the upload completes and rethrows its
                // error into the catch.
                appApiClient.uploadImage(image, hash, requestBody).blockingAwait()

                // Save upload success
                databaseClient.imageStatus.updateStatusAsync(
                    image, 6
                ).await()

                return@withContext Result.success()
            } catch (e: Exception) {
                // Catch error and save the value, so it can be used in later steps
                exception = e
            }

            // Cancellation is a normal error case
            if (exception is CancellationException) {
                // On the JVM, coroutine cancellation throws this same exception type, so a
                // cancelled job ends here without storing an error status.
                return@withContext Result.failure()
            }

            // Figure out error state: 5 when the internet is reachable, else 4
            val errorStatus = when {
                // Only status 5 leads to the re-encode attempt; 4 just retries.
                NetUtils.isInternetReachable(context) -> 5
                else -> 4
            }

            // Save error
            databaseClient.imageStatus.setErrorAsync(image, errorStatus).await()

            if (errorStatus == 5) {
                try {
                    Timber.e(
                        exception,
                        "Image could not be uploaded. Attempting to re-encode the image."
                    )

                    // Load image bitmap
                    val imageUrlWithoutScheme = imageStorage.getImageUrl(image).removeFileScheme()
                    // If the file cannot be decoded, this is null, the compress call throws, and
                    // the catch below drops the image.
                    val bitmap = BitmapFactory.decodeFile(imageUrlWithoutScheme)

                    // Save bitmap so that later upload attempts use the newly saved image
                    val file = File(imageUrlWithoutScheme)
                    // The original file is overwritten with JPEG at quality 98. `use` closes the
                    // stream even if compress throws.
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 98, it) }

                    // Retry the upload with the re-encoded image
                    return@withContext Result.retry()
                } catch (e: Exception) {
                    Timber.e(
                        e,
                        "Image was removed from image pool because it could not be uploaded."
                    )

                    // Any failure while re-encoding drops the image for good, and the job is not
                    // retried.
                    imagePool.removeImage(image)
                    return@withContext Result.failure()
                }
            } else {
                // Offline failures retry under WorkManager's backoff without touching the file.
                return@withContext Result.retry()
            }
        }
    }

    private suspend fun getImage(): Image? {
        // Returns null when the key is absent, so doWork fails.
        val imageId = inputData.getString("PARAM_IMAGE_ID") ?: return null
        return databaseClient.image.get(imageId)
    }
}
