/*
 * Uploads one stored image through the app API and returns the outcome as an ImageUploaderResult
 * instead of throwing. The image's data stream is opened three times: once to hash the file, once
 * to read only the bitmap header for its MIME type, and once as the request body, because each
 * pass consumes its stream. Status and upload progress are written to the database before the file
 * is read and before the request is sent.
 */
package de.sellato.myposterapp.core.data.imageupload

import android.graphics.BitmapFactory
import de.sellato.myposterapp.core.common.util.functions.hash
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.image.Image
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import timber.log.Timber

class ImageUploader(
  private val appApiClient: AppApiClient,
  private val databaseClient: DatabaseClient,
  private val imageStorage: ImageStorage,
  private val ioDispatcher: CoroutineDispatcher,
) {
  @Suppress("BlockingMethodInNonBlockingContext", "MagicNumber")
  suspend fun upload(image: Image): ImageUploaderResult {
    // The status is written before any file access, so it is recorded even when reading fails
    // below.
    databaseClient.imageStatus.updateStatus(image, 3)

    val inputStream = try {
      imageStorage.getImageDataStream(image)
    } catch (e: FileNotFoundException) {
      Timber.e(
        e,
        "Image file that should be uploaded is missing. (id=${image.id}, provider=${image.providerType})",
      )
      return ImageUploaderResult.FileNotFoundError
    } catch (e: OutOfMemoryError) {
      Timber.e(e, "Image upload failed because of insufficient memory.")
      return ImageUploaderResult.OutOfMemoryError
    }

    // Any failure from here on, including a missing file when the stream is reopened, ends as
    // UnknownError.
    return try {
      val imageFileHash = inputStream.use {
        hash(it)
      }

      val options = BitmapFactory.Options().apply {
        // Only the bounds and the MIME type are read, the pixels are not decoded.
        inJustDecodeBounds = true
      }
      imageStorage.getImageDataStream(image).use {
        // Lengthy blocking calls should be run on a background thread.
        withContext(ioDispatcher) {
          BitmapFactory.decodeStream(it, null, options)
        }
      }
      val mimeType = options.outMimeType

      // BitmapFactory leaves outMimeType null when it cannot determine the type, so the upload
      // stops before any progress is recorded.
      if (mimeType == null) {
        Timber.i("Image MIME type could not be determined.")
        return ImageUploaderResult.ReadImageError
      }

      // Marks the upload as started before the request is sent.
      databaseClient.imageStatus.updateUploadProgress(image, 1)

      // The body gets its own stream, which is closed once the request has finished.
      val result = imageStorage.getImageDataStream(image).use { bodyStream ->
        appApiClient.uploadImage(
          image,
          imageFileHash,
          InputStreamRequestBody(
            inputStream = bodyStream,
            mimeType = mimeType.toMediaType(),
          ),
        )
      }

      ImageUploaderResult.RequestResult(result)
    } catch (e: Throwable) {
      // Cancellation is rethrown so that the calling coroutine still stops instead of receiving
      // UnknownError.
      if (e is CancellationException) throw e

      Timber.e(e, "Image upload failed (id=${image.id}, provider=${image.providerType}).")
      ImageUploaderResult.UnknownError
    }
  }
}
