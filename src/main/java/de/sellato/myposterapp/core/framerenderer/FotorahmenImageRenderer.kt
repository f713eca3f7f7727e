/*
 * Draws a fixed photo frame around optional content and returns the result as a bitmap. It first
 * suspends while Coil loads the frame artwork for the given type and orientation. The type's inset
 * fractions and the artwork's aspect ratio then set the output size, so that the frame's inner
 * opening spans `size` along one axis. The content is drawn first at the inset offset, and the
 * frame artwork is then stretched over it inside the padding.
 */
package de.sellato.myposterapp.core.framerenderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

class FotorahmenImageRenderer(private val context: Context, private val imagePaths: ImagePaths) {

    suspend fun render(
        type: FrameType,
        isHorizontal: Boolean,
        size: Int,
        padding: Float,
        contentBitmap: Bitmap?
    ): Bitmap {
        // The requested image size is 1.5 times `size`, truncated. For a size of 222, this asks
        // for 333.
        val imageUrl = imagePaths.frameFotorahmen(
            (size * 1.5f).toInt(),
            type.type,
            isHorizontal
        )
        // Loads the frame image at its original size as a software bitmap
        val frameBitmap = suspendCancellableCoroutine<Bitmap> { continuation ->
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .allowHardware(false)
                .transformations(emptyList())
                .size(Size.ORIGINAL)
                .listener(object : ImageRequest.Listener {
                    // When Coil cancels the request, the coroutine is cancelled too, so render
                    // throws CancellationException instead of waiting forever.
                    override fun onCancel(request: ImageRequest) {
                        continuation.cancel()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // A load failure is rethrown from render as Coil's own throwable.
                        continuation.resumeWithException(result.throwable)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // The bitmap is drawn onto a software Canvas below, which is why the
                        // request turns hardware bitmaps off.
                        continuation.resume((result.drawable as BitmapDrawable).bitmap)
                    }
                })
                .build()
            val disposable = Coil.imageLoader(context).enqueue(request)
            // If the caller's coroutine is cancelled, the Coil request is disposed so that the
            // load stops.
            continuation.invokeOnCancellation { disposable.dispose() }
        }

        val insetX: Double
        val insetY: Double
        val widthMm: Float
        val heightMm: Float
        val outputWidth: Int
        val outputHeight: Int
        // In landscape, the type's X and Y insets swap roles, and the frame's height instead of
        // its width is fitted to `size`.
        if (isHorizontal) {
            insetX = type.fotorahmenInsetY
            insetY = type.fotorahmenInsetX
            val adjustedHeight = frameBitmap.height - (insetY * frameBitmap.height * 2).toFloat()
            val scaleFromPixelToMm = frameBitmap.height / adjustedHeight
            heightMm = size * scaleFromPixelToMm
            widthMm = heightMm * (frameBitmap.width / frameBitmap.height.toFloat())
            outputWidth = (widthMm + padding * 2).roundToInt()
            outputHeight = (heightMm + padding * 2).roundToInt()
        } else {
            insetX = type.fotorahmenInsetX
            insetY = type.fotorahmenInsetY
            // Example: with an inset of 0.1 and artwork 1000 wide, the opening is 800 wide and the
            // scale is 1.25. A size of 400 then gives a width of 500. Artwork 1400 high gives a
            // height of 700, and a padding of 10 gives a 520×720 output.
            val adjustedWidth = frameBitmap.width - (insetX * frameBitmap.width * 2).toFloat()
            val scaleFromPixelToMm = frameBitmap.width / adjustedWidth
            widthMm = size * scaleFromPixelToMm
            heightMm = widthMm * (frameBitmap.height / frameBitmap.width.toFloat())
            outputWidth = (widthMm + padding * 2).roundToInt()
            outputHeight = (heightMm + padding * 2).roundToInt()
        }

        val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The content is not scaled. It is drawn before the frame so the frame covers its edges,
        // and it is offset by the padding plus the inset, for example 10 + 0.1 × 500 = 60.
        contentBitmap?.let {
            canvas.drawBitmap(
                it,
                padding + (insetX * widthMm).toFloat(),
                padding + (insetY * heightMm).toFloat(),
                null
            )
        }
        // The frame is stretched to fill everything except the padding, which stays transparent on
        // each side.
        val destRect = RectF(padding, padding, canvas.width - padding, canvas.height - padding)
        canvas.drawBitmap(frameBitmap, Rect(0, 0, frameBitmap.width, frameBitmap.height), destRect, null)

        return bitmap
    }
}
