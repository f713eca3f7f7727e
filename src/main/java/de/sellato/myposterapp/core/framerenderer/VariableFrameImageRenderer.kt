/*
 * Draws a framed-poster preview into a new bitmap. The bitmap's proportions come from the print
 * format, the frame front width and the passepartout width. The method loads the molding texture
 * through Coil, then paints in this order: elevation, an optional mat with bevelled window edges
 * and an inner shadow, the molding on all four sides clipped inside the elevation band, an
 * optional artbox shadow, and finally the target image via FrameImageRendererCore. matPaint is
 * shared by all mat steps, and its colour is reassigned before each fill.
 */
package de.sellato.myposterapp.core.framerenderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.util.image.file.ImagePaths

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.suspendCancellableCoroutine

class VariableFrameImageRenderer(
    private val core: FrameImageRendererCore,
    val schattenfugeRenderer: SchattenfugeImageRenderer,
    private val imagePaths: ImagePaths,
    private val context: Context
) {

    /**
     * One density-independent pixel rounded to whole pixels, for example 3 at density 2.75. It is
     * the lower bound of the frame border width and the upper bound of the mat bevel width.
     */
    private val minWidth = context.resources.displayMetrics.density.roundToInt()

    private val matPaint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * The fill colour is transparent, so with the argb(80,...) shadow colour set later only the
     * blurred shadow layer becomes visible.
     */
    private val matShadowPaint = Paint().apply {
        color = Color.TRANSPARENT
    }

    /**
     * size is the pixel length of the longer bitmap side, and edgeSize is the margin kept on every
     * side for the elevation.
     */
    suspend fun renderNormalVariableFrame(
        format: Format,
        type: FrameType,
        passepartoutWidth: Int,
        isDoor: Boolean,
        size: Int,
        mat: Mat?,
        edgeSize: Float,
        targetImage: Bitmap?
    ): Bitmap {
        // Physical outer size, with frame front and passepartout counted on both sides. For
        // example, format 50x70, frontWidth 2 and passepartout 5 give 64 x 84.
        val normalWidth = format.width + 2.0 * type.frontWidth + 2 * passepartoutWidth
        val normalHeight = format.height + 2.0 * type.frontWidth + 2 * passepartoutWidth
        val maxSide = max(normalWidth, normalHeight)
        var ratio = normalWidth / normalHeight
        val bitmapWidth: Int
        val bitmapHeight: Int
        // For a door the ratio is inverted, which swaps landscape and portrait.
        if (isDoor) ratio = 1 / ratio
        val width: Int
        val height: Int
        // With ratio 64/84 ≈ 0.762 the else branch runs. For size 1000 and edgeSize 10 this gives
        // bitmapHeight 1000, height 980, width round(980 × 0.762) = 747 and bitmapWidth 767.
        if (ratio >= 1) {
            bitmapWidth = size
            width = bitmapWidth - edgeSize.roundToInt() * 2
            height = (width / ratio).roundToInt()
            bitmapHeight = height + edgeSize.roundToInt() * 2

        } else {
            bitmapHeight = size
            height = bitmapHeight - edgeSize.roundToInt() * 2
            width = (height * ratio).roundToInt()
            bitmapWidth = width + edgeSize.roundToInt() * 2
        }

        // Loads the molding texture in its original size as a software bitmap
        val molding = suspendCancellableCoroutine<Bitmap> { continuation ->
            val request = ImageRequest.Builder(context)
                .data(imagePaths.frameMolding(size, type.type))
                .allowHardware(false)
                .transformations(emptyList())
                .size(Size.ORIGINAL)
                .listener(object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) {
                        // A Coil cancel cancels the waiting coroutine, and the caller then sees a
                        // CancellationException.
                        continuation.cancel()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        continuation.resumeWithException(result.throwable)
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        continuation.resume((result.drawable as BitmapDrawable).bitmap)
                    }
                })
                .build()
            val disposable = Coil.imageLoader(context).enqueue(request)
            // If the caller's coroutine is cancelled first, the pending Coil request is disposed.
            continuation.invokeOnCancellation { disposable.dispose() }
        }

        val frameBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val frameCanvas = Canvas(frameBitmap)

        // Elevation goes first so every later layer is painted over it and inside the edgeSize
        // band.
        if (edgeSize > 0) {
            core.drawElevation(frameCanvas, edgeSize)
        }

        // The mat is drawn only when a Mat is given and its width is positive. A zero width with a
        // Mat skips the whole block.
        if (mat != null && passepartoutWidth > 0) {
            val factor = max(format.width, format.height)
            // matWidth is the longer physical side including frame and mat, and space is the
            // longer pixel side without edges, so their quotient converts physical units to
            // pixels. With the numbers above, imageOffset = 2/84 × 980 ≈ 23.3 and matBorderOffset
            // = ceil(58.3 + 23.3) = 82.
            val matWidth = type.frontWidth * 2 + passepartoutWidth * 2 + factor.toDouble()
            val strength = 2f
            val space = max(frameCanvas.width, frameCanvas.height) - 2 * edgeSize

            val imageOffset = (type.frontWidth / matWidth * space).toFloat()
            val matBorderOffset =
                ceil((passepartoutWidth / matWidth * space + imageOffset).toFloat())
            // Any mat type other than the two listed falls back to the black colour.
            val matColorRes = when (mat.type) {
                "mat-weiss" -> R.color.mat_weiss
                "mat-creme" -> R.color.mat_creme
                else -> R.color.mat_schwarz
            }
            matPaint.color = ContextCompat.getColor(context, matColorRes)
            frameCanvas.drawRect(
                edgeSize,
                edgeSize,
                frameCanvas.width - edgeSize,
                frameCanvas.height - edgeSize,
                matPaint
            )
            val matStartX = edgeSize + matBorderOffset
            val matStartY = edgeSize + matBorderOffset
            val matEndX = frameCanvas.width - edgeSize - matBorderOffset
            val matEndY = frameCanvas.height - edgeSize - matBorderOffset
            // The window inside matBorderOffset is painted with core.clearPaint over the mat
            // colour just drawn, opening the area where the image goes.
            frameCanvas.drawRect(
                matStartX,
                matStartY,
                matEndX,
                matEndY,
                core.clearPaint
            )
            // The bevel width scales with canvas height per format unit but is capped at minWidth.
            // For example, 1000 / 70 × 2 × 3 ≈ 86 is capped to 3, so only small canvases get a
            // thinner bevel.
            val matInnerOffset = min(
                (frameCanvas.height.toFloat() / format.height * strength * minWidth).roundToInt(),
                minWidth
            )
            matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_left)
            // Left and right bevel strips run along the window sides and extend matInnerOffset
            // outward and downward. Their different colours give the lit and shaded look.
            frameCanvas.drawRect(
                matStartX - matInnerOffset,
                matStartY - matInnerOffset,
                matStartX,
                frameCanvas.height - edgeSize - matBorderOffset + matInnerOffset,
                matPaint
            )
            matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_right)
            frameCanvas.drawRect(
                frameCanvas.width - edgeSize - matBorderOffset,
                matStartY - matInnerOffset,
                frameCanvas.width - edgeSize - matBorderOffset + matInnerOffset,
                frameCanvas.height - edgeSize - matBorderOffset + matInnerOffset,
                matPaint
            )

            // The top bevel is a trapezoid from the outer corners to the window corners. Clipping
            // the rectangle to it gives mitred corners where it meets the side strips.
            val path = Path()
            val padding = edgeSize + matBorderOffset
            val innerPadding = padding - matInnerOffset
            matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_top)
            path.reset()
            path.moveTo(innerPadding, innerPadding)
            path.lineTo(padding, padding)
            path.lineTo(
                frameCanvas.width - padding,
                padding
            )
            path.lineTo(
                frameCanvas.width - padding + matInnerOffset,
                innerPadding,
            )
            path.close()
            // The rectangle spans only the band above the window, so the clip trims its ends to
            // the diagonal corners.
            frameCanvas.withClip(path) {
                drawRect(
                    innerPadding,
                    innerPadding,
                    frameCanvas.width - padding + matInnerOffset,
                    padding,
                    matPaint
                )
            }

            matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_bottom)
            path.reset()
            path.moveTo(
                padding,
                frameCanvas.height - padding
            )
            path.lineTo(
                innerPadding,
                frameCanvas.height - padding + matInnerOffset
            )
            path.lineTo(
                frameCanvas.width - padding + matInnerOffset,
                frameCanvas.height - padding + matInnerOffset
            )
            path.lineTo(
                frameCanvas.width - padding,
                frameCanvas.height - padding
            )
            path.lineTo(
                frameCanvas.width - padding + matInnerOffset,
                innerPadding,
            )
            path.close()
            // The rectangle limits the fill to the band below the window, and the path clip shapes
            // its ends.
            frameCanvas.withClip(path) {
                drawRect(
                    innerPadding,
                    frameCanvas.height - padding,
                    frameCanvas.width - padding + matInnerOffset,
                    frameCanvas.height - padding + matInnerOffset,
                    matPaint
                )
            }

            val shadowOffset = floor(imageOffset)
            val matShadowPath = Path()
            // The shadow blur is 1.5% of the shorter side, for example 767 × 0.015 ≈ 11.5 px.
            val shadowSize = min(frameCanvas.width, frameCanvas.height) * 0.015f
            matShadowPaint.setShadowLayer(shadowSize, 0f, 0f, Color.argb(80, 0, 0, 0))
            matShadowPath.reset()
            // The outer rectangle runs opposite in direction to the inner one added below. Under
            // Path's default winding fill this leaves a ring shadowOffset pixels wide along the
            // edge, and its shadow blurs into the mat.
            matShadowPath.moveTo(edgeSize, edgeSize)
            matShadowPath.lineTo(edgeSize, frameCanvas.height - edgeSize)
            matShadowPath.lineTo(frameCanvas.width - edgeSize, frameCanvas.height - edgeSize)
            matShadowPath.lineTo(frameCanvas.width - edgeSize, edgeSize)
            matShadowPath.close()
            matShadowPath.moveTo(
                shadowOffset + edgeSize,
                shadowOffset + edgeSize
            )
            matShadowPath.lineTo(
                frameCanvas.width - shadowOffset - edgeSize,
                shadowOffset + edgeSize
            )
            matShadowPath.lineTo(
                frameCanvas.width - shadowOffset - edgeSize,
                frameCanvas.height - shadowOffset - edgeSize
            )
            matShadowPath.lineTo(
                shadowOffset + edgeSize,
                frameCanvas.height - shadowOffset - edgeSize
            )
            matShadowPath.close()
            // Clipping to the inner edge keeps the ring's outward shadow off the elevation margin.
            frameCanvas.withClip(
                edgeSize,
                edgeSize,
                frameCanvas.width - edgeSize,
                frameCanvas.height - edgeSize
            ) {
                drawPath(matShadowPath, matShadowPaint)
            }
        }

        // Frame border thickness in pixels, never below minWidth. For example, 2/84 × 1000 ≈ 23.8
        // rounds to 24.
        val positiveFrameOffset = max(
            (type.frontWidth / maxSide * size).roundToInt(),
            minWidth
        )
        // The texture is scaled to the border thickness in height, and its width keeps the aspect
        // ratio. A 48 x 200 molding becomes 24 high and 100 wide.
        val moldingWidth = positiveFrameOffset.toFloat() / molding.height * molding.width

        val scaledMolding =
            core.createScaledMoldingBitmap(molding, moldingWidth.roundToInt(), positiveFrameOffset, width, height)

        // The molding and artbox shadow are clipped to the inside of the elevation band so they do
        // not cover it.
        frameCanvas.withClip(
            edgeSize,
            edgeSize,
            frameCanvas.width - edgeSize,
            frameCanvas.height - edgeSize
        ) {
            core.drawLeftAndRight(frameCanvas, scaledMolding, positiveFrameOffset, edgeSize)
            core.drawTopAndBottom(frameCanvas, scaledMolding, positiveFrameOffset, edgeSize)
            if (Frame.isArtbox(type.type)) {
                // The artbox shadow offset is 0.15% of the longer inner side, capped at the border
                // thickness, for example 980 × 0.0015 ≈ 1.47 px.
                val offset = min(max(width, height) * 0.0015f, positiveFrameOffset.toFloat())
                core.drawImageShadow(frameCanvas, positiveFrameOffset.toFloat(), offset, edgeSize)
            }
        }

        // The image is drawn last, over the mat window. Without a target image the bare frame is
        // returned.
        if (targetImage != null) {
            core.drawImage(
                frameCanvas,
                positiveFrameOffset,
                format,
                type,
                passepartoutWidth,
                targetImage
            )
        }

        return frameBitmap
    }
}
