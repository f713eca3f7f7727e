/*
 * Upload outcomes: RequestResult carries the API response, and each object names a failure that
 * ImageUploader.upload returns instead of throwing.
 */
package de.sellato.myposterapp.core.data.imageupload

import de.sellato.myposterapp.core.model.api.AppApiResult

sealed class ImageUploaderResult {
  data class RequestResult(val result: AppApiResult<Unit>) : ImageUploaderResult()
  object OutOfMemoryError : ImageUploaderResult()
  object FileNotFoundError : ImageUploaderResult()
  object ReadImageError : ImageUploaderResult()
  object UnknownError : ImageUploaderResult()
}
