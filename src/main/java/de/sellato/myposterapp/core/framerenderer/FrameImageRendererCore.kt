/*
 * Draws the layers of a picture frame onto a Canvas the size of the whole framed picture. The
 * layers are a drop shadow, a fainter inner shadow, side and top/bottom moldings with shading and
 * a highlight, and the picture itself. Each drawing method works in canvas coordinates and places
 * its rectangles inward from the canvas edges by the insets it is given. createScaledMoldingBitmap
 * prepares a molding strip exactly as long as the larger of two sizes. The Matrix and Paints are
 * fields reused by every call, so each method resets the matrix or replaces a shader before
 * drawing. drawTopAndBottom suspends while a highlight drawable loads through Coil.
 */
package de.sellato.myposterapp.core.framerenderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Size
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.mirrorH
import de.sellato.myposterapp.core.common.util.functions.mirrorV
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.FrameType
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The context is used only to reach Coil's imageLoader and to build the highlight request.
 */
class FrameImageRendererCore(val context: Context) {
    /**
     * Shared by both side transforms; drawLeftAndRight resets it before each use.
     */
    private val matrix = Matrix()

    /**
     * Antialiased paint whose shader is replaced for each gradient overlay in drawLeftAndRight.
     */
    private val gradientPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * The fill is transparent, so the rect adds no colour of its own; the shadow layer set on each
     * call supplies what shows.
     */
    private val elevationPaint = Paint().apply {
        color = Color.TRANSPARENT
    }

    /**
     * Same approach as elevationPaint; drawImageShadow gives it a lighter shadow colour of alpha
     * 64.
     */
    private val imageShadowPaint = Paint().apply {
        color = Color.TRANSPARENT
    }

    /**
     * CLEAR writes transparent pixels whatever the colour, erasing everything under the shape,
     * including the shadow just drawn there.
     */
    val clearPaint = Paint().apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    // Draws the frame's drop shadow, shifted slightly downwards, and clears the area it was cast from
    fun drawElevation(canvas: Canvas, elevation: Float) = with(canvas) {
        // The blur radius equals elevation, with no offset, in black at alpha 128.
        elevationPaint.setShadowLayer(elevation, 0f, 0f, Color.argb(128, 0, 0, 0))

        // The inset is 1.75 × elevation on the left and top, 1.5 × elevation on the right and 1.25
        // × elevation at the bottom; elevation 8 on a 400×500 canvas gives 14,14 to 388,490.
        drawRect(
            elevation + elevation * 0.5f + elevation * 0.25f,
            elevation + elevation * 0.5f + elevation * 0.25f,
            width - elevation - elevation * 0.5f,
            height - elevation - elevation * 0.5f + elevation * 0.25f,
            elevationPaint
        )

        // Erasing the same rect after the shadow leaves only the blur that spilled outside it; in
        // the reverse order the shadow would remain inside.
        drawRect(
            elevation + elevation * 0.5f + elevation * 0.25f,
            elevation + elevation * 0.5f + elevation * 0.25f,
            width - elevation - elevation * 0.5f,
            height - elevation - elevation * 0.5f + elevation * 0.25f,
            clearPaint
        )
    }

    /**
     * Draws a shadow around a rectangle inset by offset + size on every side, then erases its
     * interior as drawElevation does; offset 10 and size 5 on a 300×400 canvas give 15,15 to
     * 285,385.
     */
    fun drawImageShadow(canvas: Canvas, size: Float, elevation: Float, offset: Float) = with(canvas) {
        imageShadowPaint.setShadowLayer(elevation, 0f, 0f, Color.argb(64, 0, 0, 0))

        drawRect(offset + size, offset + size, width - offset - size, height - offset - size, imageShadowPaint)
        drawRect(offset + size, offset + size, width - offset - size, height - offset - size, clearPaint)
    }

    // The molding is rotated around its center and placed along the left and right edges
    fun drawLeftAndRight(canvas: Canvas, moldingImage: Bitmap, moldingWidth: Int, image: Float) = with(canvas) {
        // Moving the molding's centre to the origin makes the rotation turn it in place.
        matrix.reset()
        matrix.postTranslate(-moldingImage.width / 2f, -moldingImage.height / 2f)
        // After −90° the strip stands upright, moldingImage.height wide and moldingImage.width
        // tall.
        matrix.postRotate(-90f)
        // Shifting by half the rotated size plus image puts its top-left at (image, image),
        // covering x from image to image + moldingImage.height.
        matrix.postTranslate(moldingImage.height / 2f + image, moldingImage.width / 2f + image)
        drawBitmap(moldingImage, matrix, null)

        matrix.reset()
        matrix.postTranslate(-moldingImage.width / 2f, -moldingImage.height / 2f)
        matrix.postRotate(90f)
        // This copy is turned the opposite way and placed so its right side lies at width − image,
        // with the same top as the left copy.
        matrix.postTranslate(width - moldingImage.height / 2f - image, moldingImage.width / 2f + image)
        drawBitmap(moldingImage, matrix, null)

        // Half the height between the top and bottom insets; height 1000 and image 20 give 480, so
        // the left shading spans y 20 to 500.
        val middleY = (height - 2 * image) / 2f

        // The upper half of the left side darkens with alpha 32 black at the outer top corner and
        // fades diagonally toward the inner edge at mid-height.
        gradientPaint.shader = LinearGradient(
            image,
            image,
            image + moldingWidth,
            image + middleY,
            Color.argb(32, 0, 0, 0),
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )

        drawRect(image, image, image + moldingWidth, image + middleY, gradientPaint)

        // The lower half of the right side is shaded the opposite way, transparent at mid-height
        // and dark at the outer bottom corner.
        gradientPaint.shader = LinearGradient(
            width - moldingWidth - image,
            image + middleY,
            width - image,
            height - image,
            Color.TRANSPARENT,
            Color.argb(32, 0, 0, 0),
            Shader.TileMode.CLAMP
        )

        drawRect(width - moldingWidth - image, image + middleY, width - image, height - image, gradientPaint)
    }

    /**
     * Draws the top and bottom moldings clipped to mitred trapezoids, shades one half of each and
     * overlays a highlight on both. It suspends until the highlight loads, and a load error is
     * thrown from here.
     */
    suspend fun drawTopAndBottom(canvas: Canvas, moldingImage: Bitmap, moldingWidth: Int, image: Float) = with(canvas) {
        val topPath = Path()
        val bottomPath = Path()

        val topPaint = Paint().apply {
            isAntiAlias = true
        }

        // Trapezoid of the top molding, mitred at both corners
        topPath.reset()
        topPath.moveTo(image, image)
        // Each diagonal runs at 45° inward over moldingWidth, so the corner triangles lie outside
        // the clip and anything already drawn there stays as it is.
        topPath.lineTo(image + moldingWidth, image + moldingWidth)
        topPath.lineTo(width - image - moldingWidth, image + moldingWidth)
        topPath.lineTo(width - image, image)
        topPath.close()

        // restoreToCount in the finally block removes the clip even if drawing throws, so the
        // bottom pass does not inherit it.
        var n = save()
        clipPath(topPath)

        try {
            val topMoldingBitmap = moldingImage

            // The molding is drawn unscaled from the outer corner, so it must cover the top side's
            // length and be moldingWidth tall to fill the trapezoid.
            drawBitmap(
                topMoldingBitmap,
                image,
                image,
                null
            )

            // Only the right half of the top strip is shaded, transparent at the centre and alpha
            // 32 black at the outer right.
            topPaint.shader = LinearGradient(
                width / 2f,
                image + 0,
                width - image,
                image + moldingWidth,
                Color.TRANSPARENT,
                Color.argb(32, 0, 0, 0),
                Shader.TileMode.CLAMP
            )
            drawRect(width / 2f, image + 0, width - image, image + moldingWidth, topPaint)
        } finally {
            restoreToCount(n)
        }

        // Trapezoid of the bottom molding, mitred at both corners
        bottomPath.reset()
        bottomPath.moveTo(image, height - image)
        bottomPath.lineTo(width - image, height - image)
        bottomPath.lineTo(width - image - moldingWidth, height - image - moldingWidth)
        bottomPath.lineTo(image + moldingWidth, height - image - moldingWidth)
        bottomPath.close()

        n = save()

        clipPath(bottomPath)

        try {
            // The bottom uses the mirrorH copy of the molding, whose top is placed moldingWidth
            // above the bottom inset.
            val bottomMoldingBitmap = moldingImage.mirrorH()

            drawBitmap(
                bottomMoldingBitmap,
                image,
                height - image - moldingWidth,
                null
            )

            // The bottom shading is the reverse of the top's: the left half, dark at the outer
            // left and fading toward the centre.
            topPaint.shader = LinearGradient(
                image,
                height - image - moldingWidth,
                width / 2f,
                height - image + 0,
                Color.argb(32, 0, 0, 0),
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            drawRect(image, height - image - moldingWidth, width / 2f, height - image + 0, topPaint)
        } finally {
            restoreToCount(n)
        }

        // Loads the highlight drawable as a software bitmap so it can be drawn onto the canvas
        val highlightBitmap = suspendCancellableCoroutine<Bitmap> { continuation ->
            val disposable = context.imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(R.drawable.frame_highlight)
                    .allowHardware(false)
                    .transformations(emptyList())
                    .size(Size.ORIGINAL)
                    .listener(
                        onSuccess = { _, result ->
                            continuation.resumeWith(Result.success((result.drawable as BitmapDrawable).bitmap))
                        },
                        onCancel = {
                            continuation.cancel()
                        },
                        onError = { _, result ->
                            continuation.resumeWith(Result.failure(result.throwable))
                        }
                    )
                    .build()
            )

            // Cancelling the coroutine disposes the Coil request, and the onCancel listener
            // cancels the coroutine in turn, so neither outlives the other.
            continuation.invokeOnCancellation {
                disposable.dispose()
            }
        }

        // The highlight is stretched from its full source rect over the straight middle of the top
        // strip, between the mitres. The clip is already restored, so it lands as a plain
        // rectangle.
        drawBitmap(
            highlightBitmap,
            Rect(0, 0, highlightBitmap.width, highlightBitmap.height),
            RectF(image + moldingWidth, image, width - image - moldingWidth, image + moldingWidth),
            null
        )

        // The mirrorH copy goes on the matching span of the bottom strip.
        drawBitmap(
            highlightBitmap.mirrorH(),
            Rect(0, 0, highlightBitmap.width, highlightBitmap.height),
            RectF(
                image + moldingWidth,
                height - image - moldingWidth,
                width - image - moldingWidth,
                height - image
            ),
            null
        )
    }

    /**
     * Scales the molding to moldingWidth × moldingHeight, then makes it exactly max(maxWidth,
     * maxHeight) long by cropping a longer strip or tiling a shorter one.
     */
    fun createScaledMoldingBitmap(
            moldingBitmap: Bitmap,
            moldingWidth: Int,
            moldingHeight: Int,
            maxWidth: Int,
            maxHeight: Int
        ): Bitmap {
            var bitmap = Bitmap.createScaledBitmap(moldingBitmap, moldingWidth, moldingHeight, true)

            val maxSizeMolding = max(maxWidth, maxHeight)

            // The strip is already the target length, so the scaled bitmap is returned as it is.
            if (moldingWidth == maxSizeMolding) {
                return@createScaledMoldingBitmap bitmap
            }

            // A longer strip keeps only its first maxSizeMolding pixels.
            if (bitmap.width > maxSizeMolding) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, maxSizeMolding, moldingHeight)
            } else {
                val tmpScaledMolding = Bitmap.createBitmap(maxSizeMolding, moldingHeight, Bitmap.Config.ARGB_8888)
                val tmpCanvas = Canvas(tmpScaledMolding)

                // Copies needed to reach the target: a target of 1000 with moldingWidth 300 gives
                // 4, drawn at x 0, 300, 600 and 900, and the canvas cuts the last one off at 1000.
                val loops = ceil(maxSizeMolding.toFloat() / moldingWidth.toFloat()).toInt()

                // Tiles the molding, mirroring every other copy so the seams line up
                for (i in 0 until loops) {
                    tmpCanvas.drawBitmap(
                        bitmap,
                        (i * moldingWidth).toFloat(),
                        0f,
                        null
                    )

                    // bitmap is reassigned, so each mirrorV applies to the previous copy, starting
                    // from the unmirrored copy at x 0.
                    bitmap = bitmap.mirrorV()
                }

                // The tiled canvas is already maxSizeMolding × moldingHeight, so this takes all of
                // it.
                bitmap = Bitmap.createBitmap(tmpScaledMolding, 0, 0, maxSizeMolding, moldingHeight)
            }

            return bitmap
        }

        /**
         * Stretches bitmap to fill the canvas minus an equal inset on all four sides, without
         * keeping its aspect ratio.
         */
        fun drawImage(canvas: Canvas, elevation: Int, format: Format, frontType: FrameType, frontWidth: Int, bitmap: Bitmap) = with(canvas) {
            // The inset is elevation plus frontWidth divided by (twice frontType.frontWidth +
            // twice frontWidth + the larger side of format), multiplied by the canvas's larger
            // side. Inside format.run, width and height resolve on format first; the outer max
            // uses the canvas.
            val totalSize = (elevation + (frontWidth / (frontType.frontWidth * 2 + frontWidth * 2 + format.run { max(width, height) })) * max(
                width,
                height
            )).toFloat()

            drawBitmap(
                bitmap,
                Rect(
                    0,
                    0,
                    bitmap.width,
                    bitmap.height
                ),
                RectF(
                    totalSize,
                    totalSize,
                    width - totalSize,
                    height - totalSize
                ),
                null
            )
        }
}
