/*
 * Finds the main subject of each image and stores it as a box on a copy of that image. For each
 * image without a box, it loads a small RGB_565 bitmap through Coil, which reads Coil's memory and
 * disk caches but never writes to them. It then runs ML Kit face detection and uses object
 * detection when the face box is small or missing. Images are handled one after another in list
 * order, and every detection call runs on the injected dispatcher. Load or detection failures are
 * logged or swallowed, so the image comes back unchanged or with a null box. Both ML Kit clients
 * are created on first use and reused for later images.
 */
package de.sellato.myposterapp.core.imagedetection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.Transformation
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

class ImageSubjectDetectorMLKit(
    private val context: Context,
    private val defaultDispatcher: CoroutineDispatcher,
) : ImageSubjectDetector {
    override suspend fun run(images: List<Image>): List<Image> {
        return coroutineScope {
            // An empty input returns an empty list without touching Coil or ML Kit.
            if (images.isEmpty()) return@coroutineScope emptyList()

            // isActive is checked before each image, so after cancellation the remaining images
            // are returned as they came in.
            images.map { image ->
                if (isActive) processImage(image) else image
            }
        }
    }

    private suspend fun processImage(image: Image): Image {
        // Images that already have a box are skipped, so repeated runs only do work for unresolved
        // images.
        if (image.subjectBoundingBox != null) return image

        return image
            .loadInputImage()
            ?.let { inputImage ->
                val faceBoundingBox = detectFaces(inputImage)
                // This is the product of the merged face box's height and width, or 0.0 when no
                // face was found. For example, a box 0.2 high and 0.2 wide gives 0.04, which is
                // below 0.05, so object detection runs instead.
                val faceImageRatio = (faceBoundingBox?.run { height * width }?.toDouble() ?: 0.0)

                // Only detect objects if no clear face was found
                val boundingBox =
                    if (faceImageRatio < 0.05f) {
                        // If object detection also yields null, the copy keeps a null box, and a
                        // later run will try this image again.
                        detectObjects(inputImage)
                    } else {
                        faceBoundingBox
                    }

                image.copy(subjectBoundingBox = boundingBox)
            } ?: image
    }

    /**
     * Precondition: boundingBoxes must be non-empty, because maxOf throws on an empty list. Both
     * callers check this first. Boxes whose pixel area is below 67% of the largest are dropped.
     * With a largest box of 100×100 = 10000, a 90×80 = 7200 box is kept and a 80×80 = 6400 box is
     * dropped. The rest are normalized and unioned.
     */
    private fun mergeBoundingBoxes(
        inputImage: InputImage,
        boundingBoxes: List<Rect>,
    ): RectF {
        return boundingBoxes
            .filter { it.height() * it.width() >= (boundingBoxes.maxOf { it.height() * it.width() } * 0.67f) }
            .mapNotNull {
                // Pixel coordinates are divided by inputImage.width and height, putting them on the
                // same scale as the 0.5 seed of the fold below.
                RectF(
                    left = it.left.toDouble() / inputImage.width,
                    top = it.top.toDouble() / inputImage.height,
                    right = it.right.toDouble() / inputImage.width,
                    bottom = it.bottom.toDouble() / inputImage.height,
                )
            }
            // The merged box always contains the image center
            .fold(RectF(left = 0.5, top = 0.5, right = 0.5, bottom = 0.5)) { merged, box ->
                RectF(
                    left = minOf(merged.left, box.left),
                    top = minOf(merged.top, box.top),
                    right = maxOf(merged.right, box.right),
                    bottom = maxOf(merged.bottom, box.bottom),
                )
            }
    }

    private suspend fun detectFaces(inputImage: InputImage): RectF? =
        runCatching {
            withContext(defaultDispatcher) {
                faceDetectionClient.process(inputImage).await()
            }
        }.fold(
            onSuccess = { faces ->
                faces
                    .takeIf { it.isNotEmpty() }
                    ?.let { faces ->
                        val boundingBoxes = faces.map { it.boundingBox }
                        // Several faces become one box spanning all faces of comparable size.
                        mergeBoundingBoxes(inputImage, boundingBoxes)
                    }
            },
            onFailure = {
                Timber.e(it, "Detection of faces in image failed.")
                null
            },
        )

    /**
     * Mirrors detectFaces, using the object detector in SINGLE_IMAGE_MODE. An empty result and a
     * failure both give null.
     */
    private suspend fun detectObjects(inputImage: InputImage): RectF? =
        runCatching {
            withContext(defaultDispatcher) {
                objectDetectionClient.process(inputImage).await()
            }
        }.fold(
            onSuccess = { objects ->
                objects
                    .takeIf { it.isNotEmpty() }
                    ?.let { objects ->
                        val boundingBoxes = objects.map { it.boundingBox }
                        mergeBoundingBoxes(inputImage, boundingBoxes)
                    }
            },
            onFailure = {
                Timber.e(it, "Detection of objects in image failed.")
                null
            },
        )

    private suspend fun Image.loadInputImage(): InputImage? =
        runCatching {
            // The bitmap is requested at the size ResizeHelpers computes for a 320 constraint,
            // which keeps detection input small.
            val resizedSize = ResizeHelpers.resizeToConstraint(size, 320, false)
            // Wraps Coil's callback listener in a suspend call: the coroutine resumes with the
            // bitmap, throws the error, or is cancelled.
            suspendCancellableCoroutine<Bitmap> { continuation ->
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .allowHardware(false)
                    .transformations(emptyList<Transformation>())
                    .size(resizedSize.width, resizedSize.height)
                    .diskCachePolicy(CachePolicy.READ_ONLY)
                    .memoryCachePolicy(CachePolicy.READ_ONLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .listener(
                        object : ImageRequest.Listener {
                            override fun onCancel(request: ImageRequest) {
                                continuation.cancel()
                            }

                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                continuation.resumeWithException(result.throwable)
                            }

                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                continuation.resume((result.drawable as BitmapDrawable).bitmap)
                            }
                        },
                    )
                    .build()
                val disposable = Coil.imageLoader(context).enqueue(request)
                // Disposing the Coil request when the coroutine is cancelled stops work on a load
                // that is no longer wanted.
                continuation.invokeOnCancellation { disposable.dispose() }
            }
        }.getOrNull()?.runCatching {
            // The rotation is 0, so the bitmap is analyzed as decoded. A failure here also gives
            // null.
            InputImage.fromBitmap(this, 0)
        }?.getOrNull()

    /**
     * Built with default options on first access.
     */
    private val faceDetectionClient by lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder().build(),
        )
    }

    private val objectDetectionClient by lazy {
        ObjectDetection.getClient(
            ObjectDetectorOptions.Builder()
                .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
                .build(),
        )
    }
}
