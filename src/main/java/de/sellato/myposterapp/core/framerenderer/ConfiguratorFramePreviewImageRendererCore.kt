/*
 * Holds the drawing steps for variable frame previews, each working on a Canvas the caller passes
 * in. The top and bottom edges get a strip clipped to mitred trapezoids plus a highlight. The left
 * and right edges get a rotated strip and gradient shading. A strip of a needed length is built by
 * scaling, then cropping or mirrored tiling, and an optional fill image is stretched inside the
 * frame.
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
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.GetRequestBuilder
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.extension.mirrorH
import de.sellato.myposterapp.core.util.extension.mirrorV
import kotlin.math.ceil
import kotlin.math.max

class ConfiguratorFramePreviewImageRendererCore(private val context: Context) {
    @Suppress("SameParameterValue")
    suspend fun drawTopAndBottom(
        canvas: Canvas,
        image: Bitmap,
        width: Int
    ) {
        val clipRec = Path()

        //top
        clipRec.reset()
        // After reset the path starts at the origin, so the top piece is the trapezoid (0,0),
        // (w,w), (cw−w,w), (cw,0), which gives 45° corners where it meets the sides.
        clipRec.lineTo(width.toFloat(), width.toFloat())
        clipRec.lineTo(canvas.width - width.toFloat(), width.toFloat())
        clipRec.lineTo(canvas.width.toFloat(), 0f)
        clipRec.close()

        canvas.save()
        canvas.clipPath(clipRec)

        canvas.drawBitmap(image, 0f, 0f, null)
        canvas.restore()

        //bottom
        clipRec.reset()
        // The bottom piece is the same trapezoid upside down, filled with the mirrorH copy placed
        // with its top w above the canvas bottom.
        clipRec.moveTo(0f, canvas.height.toFloat())
        clipRec.lineTo(canvas.width.toFloat(), canvas.height.toFloat())
        clipRec.lineTo(
            canvas.width - width.toFloat(),
            canvas.height - width.toFloat()
        )
        clipRec.lineTo(width.toFloat(), canvas.height - width.toFloat())
        clipRec.close()

        canvas.save()
        canvas.clipPath(clipRec)
        canvas.drawBitmap(image.mirrorH(), 0f, (canvas.height - width).toFloat(), null)
        canvas.restore()


        //top
        val imageHighlightRequest = GetRequestBuilder(context)
            .data(R.drawable.frame_highlight)
            .allowHardware(false)
            .build()
        // The highlight covers only the straight part of each edge, from w to canvas width minus
        // w, so it stays out of the mitred corners.
        val imageHighlightDrawable =
            Coil.imageLoader(imageHighlightRequest.context).execute(imageHighlightRequest).drawable
        val imageHighlight = (imageHighlightDrawable as BitmapDrawable).bitmap

        val src = android.graphics.Rect(0, 0, imageHighlight.width, imageHighlight.height)
        val dst = android.graphics.Rect(width, 0, canvas.width - width, width)
        canvas.drawBitmap(imageHighlight, src, dst, null)

        //bottom
        val src2 = android.graphics.Rect(0, 0, imageHighlight.width, imageHighlight.height)
        val dst2 = android.graphics.Rect(
            width,
            canvas.height - width,
            canvas.width - width,
            canvas.height
        )
        canvas.drawBitmap(imageHighlight.mirrorH(), src2, dst2, null)
    }

    fun drawLeftAndRight(
        canvas: Canvas,
        image: Bitmap,
        width: Int
    ) {
        val matrix = Matrix()
        val pnt = Paint().apply {
            isAntiAlias = true
        }

        //left
        matrix.reset()
        // Moving the centre to the origin, rotating by −90° and moving the centre to (height/2,
        // width/2) puts the turned strip flush in the top-left corner. It is drawn unclipped along
        // its full length.
        matrix.postTranslate(-image.width / 2f, -image.height / 2f)
        matrix.postRotate(-90f)
        matrix.postTranslate(image.height / 2f, image.width / 2f)
        canvas.drawBitmap(image, matrix, null)

        //right
        matrix.reset()
        matrix.postTranslate(-image.width / 2f, -image.height / 2f)
        matrix.postRotate(90f)

        // The right strip turns the other way and is centred half its thickness in from the right
        // edge, so it sits flush against it.
        matrix.postTranslate(canvas.width - image.height / 2f, image.width / 2f)
        canvas.drawBitmap(image, matrix, null)

        // top
        pnt.shader = LinearGradient(
            0f, 0f, width.toFloat(), canvas.height / 2f,
            Color.argb(24, 0, 0, 0), 0,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(
            0f, 0f, width.toFloat(), canvas.height / 2f,
            pnt
        )


        pnt.shader = LinearGradient(
            canvas.width - width.toFloat(), canvas.height / 2f,
            canvas.width.toFloat(), canvas.height.toFloat(),
            0, Color.argb(24, 0, 0, 0),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(
            canvas.width - width.toFloat(), canvas.height / 2f,
            canvas.width.toFloat(), canvas.height.toFloat(),
            pnt
        )
    }

    fun createScaledFrameImage(
        image: Bitmap,
        initialFrameWidth: Int,
        initialWidth: Int,
        initialHeight: Int,
        width: Int
    ): Bitmap {
        // The strip is scaled to initialFrameWidth long by initialWidth thick, then made
        // max(initialHeight, width) long.
        var result = Bitmap.createScaledBitmap(image, initialFrameWidth, initialWidth, true)
        val desiredDimension = max(initialHeight, width)
        if (initialFrameWidth != desiredDimension) {
            if (result.width > desiredDimension) {
                result = Bitmap.createBitmap(result, 0, 0, desiredDimension, initialWidth)
            } else {
                val result2 = Bitmap.createBitmap(desiredDimension, initialWidth, Bitmap.Config.ARGB_8888)
                val canvas2 = Canvas(result2)
                // When the strip is too short, pieces are tiled in turn with their mirrorV form.
                // For example, 250 needed from 100-long pieces gives 3 tiles at 0, 100 and 200,
                // and the last is cut off by the bitmap edge.
                val count = ceil(desiredDimension.toFloat() / initialFrameWidth).toInt()
                (0 until count).forEach {
                    canvas2.drawBitmap(result, (it * initialFrameWidth).toFloat(), 0f, null)
                    result = result.mirrorV()
                }
                result = Bitmap.createBitmap(result2, 0, 0, desiredDimension, initialWidth)
            }
        }
        return result
    }

    fun drawImageIfNeeded(
        canvas: Canvas,
        borderWidth: Int,
        format: Format,
        type: FrameType,
        width: Int,
        fillImage: Bitmap?
    ) {
        // width scaled from frame units to canvas pixels, plus the border
        val extraWidth = width.toFloat() / ( 2 * type.frontWidth + 2 * width + max(format.width, format.height) ) *  max(canvas.width, canvas.height)
        val inset = extraWidth + borderWidth
        val rect = RectF(
            inset.toFloat(),
            inset.toFloat(),
            canvas.width - inset.toFloat(),
            canvas.height - inset.toFloat()
        )

        if (fillImage != null) {
            val sourceRect = android.graphics.Rect(0, 0, fillImage.width, fillImage.height)
            // The fill image is stretched to the inset rectangle regardless of its aspect ratio,
            // and nothing is drawn without one.
            canvas.drawBitmap(fillImage, sourceRect, rect, null)
        }
    }
}
