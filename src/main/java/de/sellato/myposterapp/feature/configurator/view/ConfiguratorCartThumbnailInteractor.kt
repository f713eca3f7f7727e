/*
 * Builds a cart thumbnail bitmap from a product and its photo. The loading step fetches the photo
 * through Coil on the IO dispatcher, with crop and image-effect transformations and caching turned
 * off. The result is scaled to a target size on the default dispatcher. If the product has a frame
 * type, the frame renderer wraps the scaled image; otherwise the unframed bitmap is returned.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.framerenderer.FrameImageRenderer
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.size
import de.sellato.myposterapp.order.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class ConfiguratorCartThumbnailInteractor(
    private val context: Context,
    private val renderer: FrameImageRenderer,
    private val imageStorage: ImageStorage,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Thumbnail dimension taken from a dimension resource; it bounds the target size and is also
     * the size passed to the frame renderer.
     */
    private val thumbnailSize by context.bindDimen(R.dimen.article_thumbnail_size)

    suspend fun create(product: Product, photo: Photo): Bitmap {
        // Fits the size of the crop region within the rotated image to the thumbnail dimension, so
        // the target keeps the crop's proportions; this size drives both loading and final
        // scaling.
        val targetSize = ResizeHelpers.resizeToConstraint(
            photo.cropCoordinates.toSize(photo.rotatedImageSize),
            thumbnailSize.toInt(),
            true
        )

        // Suspends until a Coil listener callback resumes or cancels the continuation inside
        // loadPreview.
        val preview = withContext(ioDispatcher) {
            loadPreview(product, photo, targetSize)
        }

        val image = withContext(defaultDispatcher) {
            // Forces the exact target dimensions whatever size the loaded bitmap came back at,
            // using filtered scaling.
            Bitmap.createScaledBitmap(preview, targetSize.width, targetSize.height, true)
        }

        // A null frame type skips rendering, and so does a render that returns null; either way
        // the scaled image is used.
        return product.frameType?.let {
            try {
                renderer.render(
                    product.format,
                    product.flipped,
                    it,
                    product.mat,
                    product.matSize,
                    thumbnailSize.toInt(),
                    contentBitmap = image
                )
            } catch (_: Throwable) {
                null
            } // falls back to the unframed thumbnail if rendering fails
        } ?: image
    }

    private suspend fun loadPreview(product: Product, photo: Photo, size: Size): Bitmap {
        // Bridges Coil's callback-based enqueue to a suspend call: the first listener callback to
        // fire decides whether the caller gets a bitmap, an exception or a cancellation.
        return suspendCancellableCoroutine { continuation ->
            val data = imageStorage.getImageUrl(photo.image)
            val transformations = listOf(
                CropTransformation(
                    cropCoordinates = photo.cropCoordinates,
                    cropAspectRatio = product.format.aspectRatio,
                    rotations = photo.rotations,
                    width = size.width,
                    height = size.height
                ),
                ImageEffectTransformation(context, photo.image.imageEffect)
            )
            val imageLoader = Coil.imageLoader(context)
            // Hardware bitmaps are disabled because the result is later scaled and drawn by
            // software. With both caches off, every call decodes the image anew.
            val request = ImageRequest.Builder(context)
                .data(data)
                .allowHardware(false)
                .transformations(transformations)
                .size(
                    photo.image.size,
                    photo.cropCoordinates,
                    size.width,
                    size.height
                )
                .diskCachePolicy(CachePolicy.DISABLED)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .listener(
                    object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) {
                            // Cancelling the continuation makes create throw a cancellation
                            // exception to its caller.
                            continuation.cancel()
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            // The loader's error propagates out of create, which does not catch
                            // it.
                            continuation.resumeWithException(result.throwable)
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            val bitmap = (result.drawable as BitmapDrawable).bitmap
                            continuation.resume(bitmap)
                        }
                    }
                )
                .build()
            // Enqueue starts the load asynchronously; the returned disposable is the only handle
            // to stop it.
            val disposable = imageLoader.enqueue(request)
            continuation.invokeOnCancellation {
                // Stops the in-flight request when the coroutine is cancelled, so the listener
                // does not try to resume later.
                disposable.dispose()
            }
        }
    }
}
