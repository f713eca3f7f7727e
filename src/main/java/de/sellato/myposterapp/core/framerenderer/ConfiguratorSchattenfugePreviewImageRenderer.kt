/*
 * Builds a preview bitmap of a poster inside a frame that has a second, narrower darkened strip
 * between the outer frame and the picture. render sizes the preview from the format's aspect
 * ratio, loads the frame texture through Coil, scales it via the core, and crops from it the
 * texture for the inner strip. Drawing layers paint over one another in this order: inner strips
 * on all four sides, the outer frame's inward shadow, the outer frame from the core, the picture's
 * shadow, then the picture. The Path, Matrix and Paint fields are reused by every call and reset
 * or reconfigured before each use.
 */
package de.sellato.myposterapp.core.framerenderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.GetRequestBuilder
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

/**
 * Holds no per-render state beyond the reusable drawing objects, so one instance can produce
 * previews for different formats and frames in turn.
 */
class ConfiguratorSchattenfugePreviewImageRenderer(
    private val core: ConfiguratorFramePreviewImageRendererCore,
    private val context: Context,
    private val imagePaths: ImagePaths
) {

    private val minWidth: Int
    private val path = Path()
    private val matrix = Matrix()
    private val schattenfugePaint = Paint()
    private val outerFrameShadowPaint = Paint()
    private val imageShadowPaint = Paint()

    init {
        val density = context.resources.displayMetrics.density
        // Device pixels per dp, rounded. For example, density 2.625 gives 3, so neither frame band
        // is ever thinner than about one dp.
        minWidth = density.roundToInt()
        outerFrameShadowPaint.color = Color.BLACK
        // Alpha 48 of 255 gives a light black wash laid over the inner strip texture so the strip
        // reads as a recessed, shaded gap.
        schattenfugePaint.color = Color.argb(48, 0, 0, 0)
    }

    suspend fun render(
        format: Format,
        vertical: Boolean,
        frame: FrameType,
        width: Int,
        previewImage: Bitmap
    ): Bitmap {
        // The inner strip is frontWidth scaled by the format factor, so the full border on each
        // side is frontWidth plus that. For example, frontWidth 2 and scale 0.8 give 1.6 and a
        // full border of 3.6.
        val scale = calculateSchattenfugeInnerFrameScale(format)
        val frameWidth = frame.frontWidth * scale
        val frameFullWidth = frame.frontWidth + frameWidth
        val widthWithFrameWidth = format.width + frameFullWidth * 2
        val heightWithFrameWidth = format.height + frameFullWidth * 2
        val max = max(widthWithFrameWidth, heightWithFrameWidth)
        // Ratio of the framed sizes, inverted when vertical. For example, a framed 300x400 that is
        // not vertical gives 0.75, so the preview is 0.75*width wide and width tall. With vertical
        // set it gives 1.33, so the preview is width wide and width/1.33 tall.
        val ratio = if (vertical) heightWithFrameWidth / widthWithFrameWidth else widthWithFrameWidth / heightWithFrameWidth
        val previewWidth: Int
        val previewHeight: Int
        if (ratio < 1) {
            previewWidth = (width * ratio).roundToInt()
            previewHeight = width
        } else {
            previewHeight = (width / ratio).roundToInt()
            previewWidth = width
        }

        val request = GetRequestBuilder(context).apply {
            data(imagePaths.frame(frame.type, width))
            // The loaded bitmap is cropped and drawn into a software canvas, so a hardware bitmap
            // is not requested.
            allowHardware(false)
        }.build()
        val imageLoader = Coil.imageLoader(request.context)
        // The cast throws if Coil returns a drawable other than BitmapDrawable.
        val frameImage = (imageLoader.execute(request).drawable as BitmapDrawable).bitmap
        val comparison = frameFullWidth / max
        // The border's pixel thickness is its share of the longer framed side applied to width.
        // Continuing the example with format 500x400, this is 3.6/507.2 of 1000, which is about
        // 7.1 px.
        val percentageFrameWidth = width * comparison
        val targetFrameWidth =
            max(
                (frame.frontWidth / frameFullWidth * percentageFrameWidth).roundToInt(),
                minWidth
            )
        val targetFrameHeight =
            (frameImage.width.toFloat() * (targetFrameWidth.toFloat() / frameImage.height)).roundToInt()
        val targetFrameImage = core.createScaledFrameImage(frameImage, targetFrameHeight, targetFrameWidth, previewWidth, previewHeight)
        // The remaining border goes to the inner strip, here 7.1-4, which rounds to 3. Because
        // targetFrameWidth is already at least minWidth, the coerceIn range is never empty.
        val targetInnerFrameHeight = (percentageFrameWidth - targetFrameWidth).roundToInt().coerceIn(minWidth, targetFrameWidth)
        val targetInnerFrameWidth = targetFrameImage.width - targetFrameWidth * 2
        // Crops the inner strip texture from the top-left of the scaled frame. Bitmap.createBitmap
        // throws unless this width is positive and the crop fits inside targetFrameImage.
        val targetInnerFrameImage = Bitmap.createBitmap(
            targetFrameImage, 0, 0,
            targetInnerFrameWidth,
            targetInnerFrameHeight
        )

        val img = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888)
        val cnv = Canvas(img)

        drawLeftAndRightSchattenfuge(cnv, targetInnerFrameImage, targetFrameWidth, targetInnerFrameHeight)
        drawTopAndBottomSchattenfuge(cnv, targetInnerFrameImage, targetFrameWidth, targetInnerFrameHeight)
        // After this call the strip bitmap must not be drawn again.
        targetInnerFrameImage.recycle()

        // The shadow blur is half the inner strip's thickness, so the shadow falls onto the strip
        // rather than across the picture.
        drawOuterFrameShadow(cnv, targetFrameWidth.toFloat(), targetInnerFrameHeight.toFloat() / 2f)
        core.drawLeftAndRight(cnv, targetFrameImage, targetFrameWidth)
        core.drawTopAndBottom(cnv, targetFrameImage, targetFrameWidth)
        targetFrameImage.recycle()

        // The blur is 0.5% of the longer canvas side, capped at the strip thickness. For example,
        // a 1000 px canvas with a 3 px strip gives min(5, 3) = 3.
        val shadow1 = 0.005f * max(cnv.width, cnv.height)
        val shadow2 = targetInnerFrameHeight
        val shadowRadius = min(shadow1, shadow2.toFloat())
        drawImageShadow(cnv, targetFrameWidth + shadow2.toFloat(), shadowRadius)

        // The picture starts inside both bands, here at an inset of 4+3 = 7 px.
        core.drawImageIfNeeded(cnv, targetFrameWidth + targetInnerFrameHeight, format, frame, 0, previewImage)

        return img
    }

    private fun drawImageShadow(canvas: Canvas, left: Float, shadowRadius: Float) {
        // A y offset equal to the radius casts the shadow mostly downward.
        imageShadowPaint.setShadowLayer(shadowRadius, 0f, shadowRadius, Color.argb(160, 0, 0, 0))
        canvas.drawRect(left, left, canvas.width - left, canvas.height - left, imageShadowPaint)
        imageShadowPaint.clearShadowLayer()
        // Cut the image area out again so only the shadow around it remains
        imageShadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawRect(left, left, canvas.width - left, canvas.height - left, imageShadowPaint)
        imageShadowPaint.xfermode = null
    }

    private fun drawLeftAndRightSchattenfuge(img: Canvas, targetInnerFrameImage: Bitmap, targetFrameWidth: Int, targetInnerFrameHeight: Int) {
        // Rotates the strip about its centre and places that centre at targetFrameWidth plus half
        // the rotated size, so the strip fills the left column starting at the frame's inner
        // corner.
        matrix.reset()
        matrix.postTranslate(-targetInnerFrameImage.width / 2f, -targetInnerFrameImage.height / 2f)
        // Minus 90 degrees turns the strip's top edge toward the left, onto the outer frame. The
        // right side uses plus 90, so on both sides that edge faces outward.
        matrix.postRotate(-90f)
        matrix.postTranslate(targetInnerFrameImage.height / 2f + targetFrameWidth, targetInnerFrameImage.width / 2f + targetFrameWidth)
        img.drawBitmap(targetInnerFrameImage, matrix, null)
        img.drawRect(
            Rect(
                targetFrameWidth, targetFrameWidth,
                targetFrameWidth + targetInnerFrameHeight, img.height - targetFrameWidth
            ),
            schattenfugePaint
        )
        matrix.reset()
        matrix.postTranslate(-targetInnerFrameImage.width / 2f, -targetInnerFrameImage.height / 2f)
        matrix.postRotate(90f)
        matrix.postTranslate(
            img.width - targetInnerFrameImage.height / 2f - targetFrameWidth,
            targetInnerFrameImage.width / 2f + targetFrameWidth
        )
        img.drawBitmap(targetInnerFrameImage, matrix, null)
        img.drawRect(
            Rect(
                img.width - targetFrameWidth - targetInnerFrameHeight,
                targetFrameWidth,
                img.width - targetFrameWidth,
                img.height - targetFrameWidth
            ),
            schattenfugePaint
        )
    }

    private fun drawTopAndBottomSchattenfuge(img: Canvas, targetInnerFrameImage: Bitmap, targetFrameWidth: Int, targetInnerFrameHeight: Int) {
        path.reset()
        // A trapezoid with 45-degree ends from (f,f) to (f+h,f+h) mitres the top strip against the
        // side columns already drawn, replacing their corner triangles.
        path.moveTo(targetFrameWidth.toFloat(), targetFrameWidth.toFloat())
        path.lineTo(targetFrameWidth + targetInnerFrameHeight.toFloat(), targetFrameWidth + targetInnerFrameHeight.toFloat())
        path.lineTo(
            img.width - targetFrameWidth - targetInnerFrameHeight.toFloat(),
            targetFrameWidth + targetInnerFrameHeight.toFloat()
        )
        path.lineTo(img.width - targetFrameWidth.toFloat(), targetFrameWidth.toFloat())
        path.close()
        // Saving the canvas first lets restore drop this clip before the bottom trapezoid sets its
        // own.
        img.save()
        img.clipPath(path)
        img.drawBitmap(targetInnerFrameImage, targetFrameWidth.toFloat(), targetFrameWidth.toFloat(), null)
        // The darkening rect spans the whole inner area, but the clip limits it to the top
        // trapezoid.
        img.drawRect(
            Rect(
                targetFrameWidth, targetFrameWidth,
                img.width - targetFrameWidth, img.height - targetFrameWidth
            ),
            schattenfugePaint
        )
        img.restore()
        path.reset()
        path.moveTo(targetFrameWidth.toFloat(), img.height - targetFrameWidth.toFloat())
        path.lineTo(img.width - targetFrameWidth.toFloat(), img.height - targetFrameWidth.toFloat())
        path.lineTo(
            img.width - targetFrameWidth - targetInnerFrameHeight.toFloat(),
            img.height - targetFrameWidth - targetInnerFrameHeight.toFloat()
        )
        path.lineTo(
            targetFrameWidth + targetInnerFrameHeight.toFloat(),
            img.height - targetFrameWidth - targetInnerFrameHeight.toFloat()
        )
        path.close()
        img.save()
        img.clipPath(path)
        // Unlike the sides, the bottom strip is drawn unrotated, so its top edge faces the
        // picture.
        img.drawBitmap(
            targetInnerFrameImage,
            targetFrameWidth.toFloat(),
            img.height - targetFrameWidth - targetInnerFrameHeight.toFloat(),
            null
        )
        img.drawRect(
            Rect(
                targetFrameWidth,
                img.height - targetFrameWidth - targetInnerFrameHeight,
                img.width - targetFrameWidth,
                img.height - targetFrameWidth
            ),
            schattenfugePaint
        )
        img.restore()
    }

    private fun drawOuterFrameShadow(canvas: Canvas, targetFrameWidth: Float, shadowRadius: Float) {
        outerFrameShadowPaint.setShadowLayer(
            shadowRadius, 0f, (shadowRadius / 4).toFloat(),
            Color.argb(128, 0, 0, 0)
        )
        path.reset()
        // Reset leaves the path at the origin, so this outer rectangle runs counter-clockwise from
        // (0,0). The inner rectangle below runs the other way, so under the default winding fill
        // it becomes a hole and only the frame ring is filled.
        path.lineTo(0f, canvas.height.toFloat())
        path.lineTo(canvas.width.toFloat(), canvas.height.toFloat())
        path.lineTo(canvas.width.toFloat(), 0f)
        path.close()
        path.moveTo(targetFrameWidth, targetFrameWidth)
        path.lineTo(canvas.width - targetFrameWidth, targetFrameWidth)
        path.lineTo(canvas.width - targetFrameWidth, canvas.height - targetFrameWidth)
        path.lineTo(targetFrameWidth, canvas.height - targetFrameWidth)
        path.close()
        canvas.drawPath(path, outerFrameShadowPaint)
    }

    companion object {
        fun calculateSchattenfugeInnerFrameScale(format: Format): Float {
            // Formats whose longer side exceeds 700 use the full inner strip. Below that, the
            // factor falls by 0.01 per 10 units. For example, 500 gives 1 - 200/10/100 = 0.8.
            if (max(format.width, format.height) > 700) return 1f
            return 1f - (700 - max(format.width, format.height)) / 10f / 100
        }
    }
}
