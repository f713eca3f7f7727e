/*
 * Renders a framed poster preview bitmap. The longer side is renderSize pixels and the aspect
 * follows the format plus frame and mat borders. render sends Schattenfuge frame types to a
 * separate renderer and all others to renderNormalVariableFrame. That method lays down the mat
 * first: a colored border, a beveled inner edge, then an inner shadow. Over it go frame strips cut
 * from a downloaded frame image, an optional artbox stroke, and finally the corner image through
 * the shared core. The Paint objects are fields reused across calls, and drawMatCutoff changes
 * matPaint's color between its four edges.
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
import coil.Coil
import coil.request.GetRequestBuilder
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.Frame
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.util.extension.clipOut
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ConfiguratorVariableFramePreviewImageRenderer(
    private val core: ConfiguratorFramePreviewImageRendererCore,
    private val context: Context,
    private val imagePaths: ImagePaths,
    private val schattenfugeRenderer: ConfiguratorSchattenfugePreviewImageRenderer
) {
    /**
     * Display density rounded to whole pixels, e.g. 2.75 becomes 3. It is the minimum frame strip
     * width, the artbox stroke width and the cap on the mat bevel.
     */
    private val minWidth = context.resources.displayMetrics.density.roundToInt()

    private val elevationPaint = Paint()
    private val matPaint = Paint()
    private val matShadowPaint = Paint().apply { color = Color.BLACK }
    private val schattenfugePaint = Paint()
    private val artboxPaint = Paint()

    init {
        matPaint.isAntiAlias = true
        schattenfugePaint.color = Color.argb(48, 0, 0, 0)
        elevationPaint.color = Color.BLACK
        elevationPaint.setShadowLayer(10f, 0f, 5f, Color.argb(255, 0, 0, 0))
        artboxPaint.color = ContextCompat.getColor(context, R.color.artbox_stroke)
        artboxPaint.isAntiAlias = true
    }

    private fun drawMatColor(canvas: Canvas, inset: Float, mat: Mat) {
        val color = when (mat.type) {
            "mat-weiss" -> ContextCompat.getColor(context, R.color.mat_weiss)
            "mat-creme" -> ContextCompat.getColor(context, R.color.mat_creme)
            else -> ContextCompat.getColor(context, R.color.mat_schwarz)
        }

        // The clip set below must not outlive this method, so the canvas state is saved here and
        // restored in finally even if drawing throws.
        val count = canvas.save()

        try {
            // The inset rectangle goes through the clipOut extension, so drawColor paints the
            // border band the mat occupies.
            canvas.clipOut(inset, inset, canvas.width - inset, canvas.height - inset)
            canvas.drawColor(color)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    suspend fun renderNormalVariableFrame(
        format: Format,
        frameType: FrameType,
        matWidth: Int,
        mirror: Boolean,
        renderSize: Int,
        mat: Mat?,
        cornerImage: Bitmap?
    ): Bitmap {
        // Outer size in format units: the artwork plus the frame front and the mat on both sides.
        val width = format.width + frameType.frontWidth * 2 + matWidth * 2
        val height = format.height + frameType.frontWidth * 2 + matWidth * 2
        val size = max(width, height)
        val ratio = if (mirror) {
            (height / width)
        } else {
            (width / height)
        }

        val canvasWidth: Int
        val canvasHeight: Int

        // The longer side gets renderSize and the shorter side is scaled by ratio. With ratio 0.5
        // and renderSize 1000 the canvas is 500 wide and 1000 high; mirror swaps which dimension
        // is divided.
        if (ratio < 1) {
            canvasWidth = (renderSize * ratio).roundToInt()
            canvasHeight = renderSize
        } else {
            canvasWidth = renderSize
            canvasHeight = (renderSize / ratio).roundToInt()
        }

        val bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // The mat is drawn before the frame so the frame strips cover its outer part.
        if (mat != null && matWidth > 0) {
            drawMat(canvas, format, frameType, mat, matWidth)
        }

        val frameUrl = imagePaths.frame(frameType.type, renderSize)

        // Hardware bitmaps cannot be drawn into a software Canvas, so the frame image is requested
        // with allowHardware(false).
        @Suppress("BlockingMethodInNonBlockingContext")
        val result = Coil.imageLoader(context).execute(
            GetRequestBuilder(context).data(frameUrl).allowHardware(false).build()
        )

        val frameImage = (result.drawable as BitmapDrawable).bitmap

        // Frame front width converted to canvas pixels relative to the outer size, never below
        // minWidth, so thin frames stay visible.
        val frontWidth = max((frameType.frontWidth / size * renderSize).roundToInt(), minWidth)

        // The frame image is scaled so its height equals frontWidth, keeping its aspect. A 400 by
        // 20 image with frontWidth 10 gives frontHeight 200.
        val frontHeight = (frameImage.width * (frontWidth / frameImage.height.toFloat())).roundToInt()
        val frameImageFull = core.createScaledFrameImage(
            frameImage,
            frontHeight,
            frontWidth,
            canvasWidth,
            canvasHeight
        )

        core.drawLeftAndRight(canvas, frameImageFull, frontWidth)
        core.drawTopAndBottom(canvas, frameImageFull, frontWidth)

        // The artbox stroke runs along the frame's inner edge, so it is drawn after both strip
        // pairs to stay on top.
        if (Frame.isArtbox(frameType.type)) {
            drawArtboxEffect(canvas, frameImageFull.height)
        }

        // Recycled once the strips and artbox stroke no longer need it; nothing later reads
        // frameImageFull.
        frameImageFull.recycle()

        core.drawImageIfNeeded(canvas, frontWidth, format, frameType, matWidth, cornerImage)

        return bitmap
    }

    suspend fun render(
        format: Format,
        mirror: Boolean,
        frameType: FrameType,
        mat: Mat?,
        matWidth: Int,
        renderSize: Int,
        cornerImage: Bitmap?
    ) = when {
        // Schattenfuge frames are rendered without mat or matWidth; all other frame types go
        // through the normal path.
        Frame.isSchattenfuge(frameType.type) -> schattenfugeRenderer.render(
            format,
            mirror,
            frameType,
            renderSize,
            cornerImage
        )
        else -> renderNormalVariableFrame(
            format,
            frameType,
            matWidth,
            mirror,
            renderSize,
            mat,
            cornerImage
        )
    }

    private fun drawArtboxEffect(canvas: Canvas, size: Int) {
        val path = Path()
        // Half the inset is the widest stroke that still fits, so the stroke is capped at
        // min(minWidth, size / 2).
        val maxStrokeWidth = size / 2f
        val strokeWidth = min(minWidth.toFloat(), maxStrokeWidth)

        artboxPaint.apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
        }

        path.reset()

        // A stroke is centered on its path, so each corner is moved half a stroke toward the
        // outside. The line then sits just outside the inner rectangle at inset size, over the
        // frame.
        path.moveTo(size - strokeWidth / 2, size - strokeWidth / 2)
        path.lineTo(size - strokeWidth / 2, canvas.height - size + strokeWidth / 2)
        path.lineTo(canvas.width - size + strokeWidth / 2, canvas.height - size + strokeWidth / 2)
        path.lineTo(canvas.width - size + strokeWidth / 2, size - strokeWidth / 2)
        path.close()

        canvas.drawPath(path, artboxPaint)
    }

    private fun drawMat(canvas: Canvas, format: Format, frameType: FrameType, mat: Mat, matWidth: Int) {
        // Uses the longer format side, so the conversion to pixels uses the same scale as the
        // longer canvas side.
        val width = frameType.frontWidth * 2 + matWidth * 2 + max(format.width, format.height)
        val size = max(canvas.width, canvas.height)
        val frontWidth = (frameType.frontWidth / width * size).toFloat()
        val matPixelWidth = matWidth / width * size
        // Distance from the canvas edge to the mat's inner opening: frame pixels plus mat pixels.
        val matInset = (frontWidth + matPixelWidth).toFloat()

        drawMatColor(canvas, matInset, mat)
        // Bevel width is 2 * minWidth scaled by canvas height per format unit, then capped at
        // minWidth by min.
        drawMatCutoff(canvas, matInset, min((2 * minWidth * (canvas.height / format.height.toFloat())).roundToInt(), minWidth))
        drawMatShadows(canvas, frontWidth)
    }

    private fun drawMatCutoff(canvas: Canvas, matInset: Float, matCutoff: Int) {
        val path = Path()

        matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_left)
        // Left and right bevel strips are plain rectangles matPaint.color'd differently, reaching
        // matCutoff past the opening at top and bottom so they meet the top and bottom strips.
        canvas.drawRect(matInset - matCutoff, matInset - matCutoff, matInset, canvas.height - matInset + matCutoff, matPaint)

        matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_right)
        canvas.drawRect(canvas.width - matInset, matInset - matCutoff, canvas.width - matInset + matCutoff, canvas.height - matInset + matCutoff, matPaint)

        // The top strip is clipped to a trapezoid whose slanted ends meet the side strips along
        // diagonals, giving mitered corners.
        matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_top)
        path.reset()
        path.moveTo(matInset - matCutoff, matInset - matCutoff)
        path.lineTo(matInset, matInset)
        path.lineTo(canvas.width - matInset, matInset)
        path.lineTo(canvas.width - matInset + matCutoff, matInset - matCutoff)
        path.close()

        canvas.save()
        canvas.clipPath(path)
        canvas.drawRect(matInset - matCutoff, matInset - matCutoff, canvas.width - matInset + matCutoff, matInset, matPaint)
        canvas.restore()

        matPaint.color = ContextCompat.getColor(context, R.color.mat_inner_bottom)
        path.reset()
        path.moveTo(matInset, canvas.height - matInset)
        path.lineTo(matInset - matCutoff, canvas.height - matInset + matCutoff)
        path.lineTo(canvas.width - matInset + matCutoff, canvas.height - matInset + matCutoff)
        path.lineTo(canvas.width - matInset, canvas.height - matInset)
        path.lineTo(canvas.width - matInset + matCutoff, matInset - matCutoff)
        path.close()
        canvas.save()
        canvas.clipPath(path)
        canvas.drawRect(matInset - matCutoff, canvas.height - matInset, canvas.width - matInset + matCutoff, canvas.height - matInset + matCutoff, matPaint)
        canvas.restore()
    }

    private fun drawMatShadows(canvas: Canvas, borderWidth: Float) {
        val shadowPath = Path()
        // Shadow blur radius is 1.5 % of the shorter canvas side.
        val shadowWidth = min(canvas.width, canvas.height) * 0.015f

        matShadowPaint.setShadowLayer(shadowWidth, 0f, 0f, Color.argb(80, 0, 0, 0))

        // A Path with no moveTo starts at the origin, so this traces the full canvas rectangle.
        shadowPath.reset()
        shadowPath.lineTo(0f, canvas.height.toFloat())
        shadowPath.lineTo(canvas.width.toFloat(), canvas.height.toFloat())
        shadowPath.lineTo(canvas.width.toFloat(), 0f)
        shadowPath.close()

        // The inner rectangle runs opposite to the outer one, so under the default winding fill
        // the opening stays empty. Only the border ring is filled, and its shadow layer spreads
        // inward over the opening's edge.
        shadowPath.moveTo(borderWidth, borderWidth)
        shadowPath.lineTo(canvas.width - borderWidth, borderWidth)
        shadowPath.lineTo(canvas.width - borderWidth, canvas.height - borderWidth)
        shadowPath.lineTo(borderWidth, canvas.height - borderWidth)
        shadowPath.close()

        canvas.drawPath(shadowPath, matShadowPaint)
    }
}
