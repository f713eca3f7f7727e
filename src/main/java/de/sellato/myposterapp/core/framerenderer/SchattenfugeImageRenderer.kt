/*
 * Renders a Schattenfuge frame preview into a new bitmap whose longer side equals the requested
 * size. render sizes the frame from the format and frame type, then suspends while Coil loads the
 * molding image. It has core scale that image, then paints in fixed layers: optional elevation,
 * left and right inner strips, mitered top and bottom strips, a ring shadow under the outer
 * molding, an optional image shadow, and the image. The path, matrix and paints are instance
 * fields shared by every call, and each is reset before use.
 */
package de.sellato.myposterapp.core.framerenderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

class SchattenfugeImageRenderer(
    private val core: FrameImageRendererCore,
    private val context: Context,
    private val imagePaths: ImagePaths
) {
    /**
     * Screen density rounded to whole pixels, so about one dp; used as the lower bound for both
     * band widths.
     */
    private val minWidth = context.resources.displayMetrics.density.roundToInt()
    private val path = Path()

    private val moldingMatrix = Matrix()
    /**
     * Black at alpha 48 of 255 painted over a strip darkens it by about 19 percent.
     */
    private val schattenfugePaint = Paint().also {
        it.color = Color.argb(48, 0, 0, 0)
    }
    /**
     * The fill is transparent, so drawing with this paint shows only the shadow layer set in
     * drawOuterFrameShadow.
     */
    private val outerFrameShadowPaint = Paint().also {
        it.color = Color.TRANSPARENT
    }

    private fun drawOuterFrameShadow(
        canvas: Canvas,
        frameWidth: Float,
        shadowRadius: Float,
        elevation: Float
    ) {
        // The shadow falls straight down by a quarter of its radius; for a radius of 16.5 the
        // offset is about 4.1 px.
        outerFrameShadowPaint.setShadowLayer(
            shadowRadius,
            0f,
            shadowRadius / 4,
            Color.argb(128, 0, 0, 0)
        )
        // The outer contour runs down, right, then up, and the inner contour runs the opposite
        // way, so under the default winding fill the inner rectangle is a hole and only a ring is
        // drawn.
        path.reset()
        path.moveTo(1f + elevation, 1f + elevation)
        path.lineTo(1f + elevation, canvas.height - elevation - 1f)
        path.lineTo(canvas.width - elevation - 1f, canvas.height - elevation - 1f)
        path.lineTo(canvas.width - elevation - 1f, 1f + elevation)
        path.close()
        path.moveTo(elevation + frameWidth - 1f, elevation + frameWidth - 1f)
        path.lineTo(canvas.width - elevation - frameWidth - 1f, elevation + frameWidth - 1f)
        path.lineTo(
            canvas.width - elevation - frameWidth - 1f,
            canvas.height - elevation - frameWidth - 1f
        )
        path.lineTo(elevation + frameWidth - 1f, canvas.height - elevation - frameWidth - 1f)
        path.close()
        canvas.drawPath(path, outerFrameShadowPaint)
    }

    suspend fun render(
        format: Format,
        isPortrait: Boolean,
        type: FrameType,
        size: Int,
        elevation: Float,
        image: Bitmap?
    ): Bitmap {
        val baseFrameWidth = type.frontWidth
        // Frames whose longer side is above 700 get a scale of 1, which doubles the width. Smaller
        // ones lose 0.1 per 100 units below 700; for 300 the scale is 1 - 400/1000 = 0.6, so a
        // front width of 20 becomes 32.
        val baseFrameWidthScale =
            if (max(format.width, format.height) > 700) 1f else 1 - (700 - max(
                format.width,
                format.height
            )) / 10f / 100
        val frameWidth = baseFrameWidth + baseFrameWidthScale * baseFrameWidth
        val frameWidthWithMat = format.width + 2 * frameWidth
        val frameHeightWithMat = format.height + 2 * frameWidth
        val maxFrameSize = max(frameWidthWithMat, frameHeightWithMat)
        // The ratio is inverted for portrait, so a value below 1 fixes the height to size. For
        // example, with size 1000, elevation 10 and ratio 0.75, outerHeight is 980, outerWidth is
        // 735 and bitmapWidth is 755.
        val aspectRatio =
            if (isPortrait) frameHeightWithMat / frameWidthWithMat else frameWidthWithMat / frameHeightWithMat
        val outerWidth: Int
        val outerHeight: Int
        val bitmapWidth: Int
        val bitmapHeight: Int
        if (aspectRatio < 1) {
            bitmapHeight = size
            outerHeight = size - 2 * elevation.roundToInt()
            outerWidth = (outerHeight * aspectRatio).roundToInt()
            bitmapWidth = outerWidth + 2 * elevation.roundToInt()
        } else {
            bitmapWidth = size
            outerWidth = size - 2 * elevation.roundToInt()
            outerHeight = (outerWidth / aspectRatio).roundToInt()
            bitmapHeight = outerHeight + 2 * elevation.roundToInt()
        }

        // Suspends until the molding loads. A load error resumes with its throwable, and
        // cancelling the coroutine disposes the Coil request.
        val molding = suspendCancellableCoroutine<Bitmap> {
            val loader = Coil.imageLoader(context)
            // Hardware bitmaps are turned off and the original size is kept, so the result can be
            // cropped and drawn on a software canvas.
            val request = ImageRequest.Builder(context)
                .data(imagePaths.frameMolding(size, type.type))
                .allowHardware(false)
                .transformations(emptyList())
                .size(Size.ORIGINAL)
                .listener(object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) {
                        it.cancel()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        it.resumeWithException(result.throwable)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // The cast assumes Coil decoded the molding to a BitmapDrawable; any other
                        // drawable type throws here.
                        it.resume((result.drawable as BitmapDrawable).bitmap)
                    }
                })
                .build()
            val disposable = loader.enqueue(request)

            it.invokeOnCancellation {
                disposable.dispose()
            }
        }

        // Scales the frame width to pixels; 32 / 364 * 1000 = 87.9 rounds up to 88.
        val outerFrameWidth = ceil(frameWidth / maxFrameSize * size)
        val outerMatWidth =
            max((baseFrameWidth / frameWidth * outerFrameWidth).roundToInt(), minWidth)
        // Picks the molding width that keeps its aspect ratio once its height equals
        // outerMatWidth.
        val outerMoldingWidth = (outerMatWidth.toFloat() / molding.height * molding.width).roundToInt()
        val moldingBitmap = core.createScaledMoldingBitmap(
            molding,
            outerMoldingWidth,
            outerMatWidth,
            outerWidth,
            outerHeight
        )

        // The band left over after the outer molding, kept between minWidth and outerMatWidth; 88
        // - 55 = 33. The crop below needs moldingBitmap to be at least this tall and wider than 2
        // * outerMatWidth, or createBitmap throws.
        val innerFrameWidth =
            (outerFrameWidth - outerMatWidth).roundToInt().coerceIn(minWidth, outerMatWidth)

        // Moulding clipping
        val reducedMoldingBitmap = Bitmap.createBitmap(
            moldingBitmap,
            0,
            0,
            moldingBitmap.width - 2 * outerMatWidth,
            innerFrameWidth
        )

        // The bitmap keeps an elevation margin on every side around the outer frame.
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        if (elevation > 0) {
            core.drawElevation(canvas, elevation)
        }

        // Limits the side strips to the area inside the outer molding.
        canvas.save()
        canvas.clipRect(
            elevation + outerMatWidth,
            elevation + outerMatWidth,
            canvas.width - elevation - outerMatWidth,
            canvas.height - elevation - outerMatWidth
        )
        try {
            // Schattenfuge left
            moldingMatrix.reset()
            // The matrix moves the strip's center to the origin, rotates it, and then moves it so
            // the rotated strip lies along the inner left edge.
            moldingMatrix.postTranslate(
                -reducedMoldingBitmap.width / 2f,
                -reducedMoldingBitmap.height / 2f
            )
            moldingMatrix.postRotate(-90f)
            moldingMatrix.postTranslate(
                reducedMoldingBitmap.height / 2f + outerMatWidth + elevation,
                reducedMoldingBitmap.width / 2f + outerMatWidth + elevation
            )
            // The translucent rectangle covers exactly the strip just drawn, which darkens it.
            canvas.drawBitmap(reducedMoldingBitmap, moldingMatrix, null)
            canvas.drawRect(
                RectF(
                    elevation + outerMatWidth,
                    elevation + outerMatWidth,
                    elevation + outerMatWidth + innerFrameWidth.toFloat(),
                    canvas.height - elevation - outerMatWidth
                ),
                schattenfugePaint
            )
            // Schattenfuge right
            moldingMatrix.reset()
            moldingMatrix.postTranslate(
                -reducedMoldingBitmap.width / 2f,
                -reducedMoldingBitmap.height / 2f
            )
            // The right strip turns the opposite way from the left one, so both face the picture.
            moldingMatrix.postRotate(90f)
            moldingMatrix.postTranslate(
                canvas.width - elevation - reducedMoldingBitmap.height / 2f - outerMatWidth,
                reducedMoldingBitmap.width / 2f + outerMatWidth + elevation
            )
            canvas.drawBitmap(reducedMoldingBitmap, moldingMatrix, null)
            canvas.drawRect(
                RectF(
                    canvas.width - elevation - outerMatWidth - innerFrameWidth.toFloat(),
                    elevation + outerMatWidth,
                    canvas.width - elevation - outerMatWidth,
                    canvas.height - elevation - outerMatWidth
                ),
                schattenfugePaint
            )
        } finally {
            // Restoring in finally keeps save and restore balanced for the clipped passes that
            // follow.
            canvas.restore()
        }

        // Top canvas clipping
        path.reset()
        // A trapezoid with 45-degree ends clips the top strip, so it mitres over the corners of
        // the side strips.
        path.moveTo(elevation + outerMatWidth, elevation + outerMatWidth)
        path.lineTo(
            elevation + outerMatWidth + innerFrameWidth.toFloat(),
            elevation + outerMatWidth + innerFrameWidth.toFloat()
        )
        path.lineTo(
            canvas.width - elevation - outerMatWidth - innerFrameWidth,
            elevation + outerMatWidth + innerFrameWidth.toFloat()
        )
        path.lineTo(
            canvas.width - elevation - outerMatWidth,
            elevation + outerMatWidth
        )
        path.close()
        canvas.save()
        canvas.clipPath(path)
        try {
            // The strip is drawn unrotated, and its inner edge sits innerFrameWidth below the
            // molding.
            canvas.drawBitmap(
                reducedMoldingBitmap,
                elevation + outerMatWidth,
                elevation + outerMatWidth,
                null
            )
            // Fills the whole inner area, but the trapezoid clip limits the darkening to the top
            // strip.
            canvas.drawRect(
                RectF(
                    elevation + outerMatWidth,
                    elevation + outerMatWidth,
                    canvas.width - elevation - outerMatWidth,
                    canvas.height - elevation - outerMatWidth
                ),
                schattenfugePaint
            )
        } finally {
            canvas.restore()
        }

        // Bottom canvas clipping
        path.reset()
        // Mirrors the top trapezoid so the bottom strip mitres the same way.
        path.moveTo(
            elevation + outerMatWidth,
            canvas.height - elevation - outerMatWidth.toFloat()
        )
        path.lineTo(
            canvas.width - elevation - outerMatWidth.toFloat(),
            canvas.height - elevation - outerMatWidth.toFloat()
        )
        path.lineTo(
            canvas.width - elevation - outerMatWidth - innerFrameWidth
                .toFloat(),
            canvas.height - elevation - outerMatWidth - innerFrameWidth.toFloat()
        )
        path.lineTo(
            elevation + outerMatWidth + innerFrameWidth.toFloat(),
            canvas.height - elevation - outerMatWidth - innerFrameWidth.toFloat()
        )
        path.close()
        canvas.save()
        canvas.clipPath(path)
        try {
            // The bottom strip keeps the same orientation as the top one and is shifted up by its
            // own height.
            canvas.drawBitmap(
                reducedMoldingBitmap,
                elevation + outerMatWidth,
                canvas.height - elevation - outerMatWidth - innerFrameWidth
                    .toFloat(),
                null
            )
            canvas.drawRect(
                RectF(
                    elevation + outerMatWidth,
                    canvas.height - elevation - outerMatWidth - innerFrameWidth
                        .toFloat(),
                    canvas.width - elevation - outerMatWidth,
                    canvas.height - elevation - outerMatWidth
                ),
                schattenfugePaint
            )
        } finally {
            canvas.restore()
        }

        // Drop shadow frame
        val shadowRadius = innerFrameWidth / 2f
        // The clip stops the blurred shadow from spreading into the elevation margin.
        canvas.save()
        canvas.clipRect(
            0f + elevation,
            0 + elevation,
            canvas.width - elevation,
            canvas.height - elevation
        )
        try {
            // The ring follows the outer molding band, and its shadow, shifted down, spills inward
            // over the strips.
            drawOuterFrameShadow(
                canvas,
                outerMatWidth.toFloat(),
                shadowRadius,
                elevation
            )
            // The molding is drawn after the shadow so it sits on top of it.
            core.drawLeftAndRight(canvas, moldingBitmap, outerMatWidth, elevation)
            core.drawTopAndBottom(canvas, moldingBitmap, outerMatWidth, elevation)
        } finally {
            canvas.restore()
        }

        // For these types the image shadow is inset by both band widths. Its radius is 0.4 percent
        // of the longer side, capped at innerFrameWidth; for 980 px that is 3.92.
        if (Frame.isSchattenfugePlatte(type.type)) {
            core.drawImageShadow(
                canvas,
                (innerFrameWidth + outerMatWidth).toFloat(),
                min(
                    max(outerWidth, outerHeight) * 0.004f,
                    innerFrameWidth.toFloat()
                ),
                elevation
            )
        }

        // With a null image only the empty frame is returned.
        if (image != null) {
            core.drawImage(
                canvas,
                innerFrameWidth + outerMatWidth,
                format,
                type,
                0,
                image
            )
        }

        // The bitmap is newly created on every call.
        return bitmap
    }
}
