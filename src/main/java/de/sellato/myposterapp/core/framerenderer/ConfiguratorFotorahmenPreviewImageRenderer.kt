/*
 * Builds a preview bitmap for a fixed frame from a ready-made frame picture. The result is sized
 * so the picture's opening, which is its size minus the inset on each side, matches a target
 * worked out from the requested width and the type's aspect ratio. The optional fill image is
 * drawn first, and the frame picture then covers its edges.
 */
package de.sellato.myposterapp.core.framerenderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.CachePolicy
import coil.request.GetRequestBuilder
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.math.roundToInt

class ConfiguratorFotorahmenPreviewImageRenderer(
    private val context: Context,
    private val imagePaths: ImagePaths
) {
    suspend fun render(
        type: FrameType,
        shortSide: Boolean,
        width: Int,
        fillImage: Bitmap?
    ): Bitmap {
        // The picture is requested at 1.5 times the width, so it is mostly shrunk later, and the
        // same value picks its inset scale.
        val highWidth = (width * 1.5f).toInt()
        val imageUrl = imagePaths.frameFotorahmen(type.type, shortSide, highWidth)
        // Hardware bitmaps are turned off so the pixels can be drawn onto a software Canvas and
        // then recycled.
        val imageRequest = GetRequestBuilder(context)
            .data(imageUrl)
            .allowHardware(false)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .build()
        val imageDrawable = Coil.imageLoader(imageRequest.context).execute(imageRequest).drawable
        val image = (imageDrawable as BitmapDrawable).bitmap
        val imageScale = imagePaths.frameFotorahmenScale(highWidth)

        val sideFrameScale: Float
        val longSide: Float
        val sideInsetX: Float
        val sideInsetY: Float
        val ratio: Float = type.maxWidth / type.maxHeight.toFloat()

        // On the short side the opening's lengths and the insets swap: the requested width becomes
        // the vertical length, and the horizontal one is width divided by maxWidth / maxHeight.
        if (shortSide) {
            sideFrameScale = width / ratio
            longSide = width.toFloat()
            sideInsetX = type.imageInsetY * imageScale
            sideInsetY = type.imageInsetX * imageScale
        } else {
            sideFrameScale = width.toFloat()
            longSide = sideFrameScale / ratio
            sideInsetX = type.imageInsetX * imageScale
            sideInsetY = type.imageInsetY * imageScale
        }

        val imageWidth = image.width - 2 * sideInsetX
        val imageHeight = image.height - 2 * sideInsetY

        // The output is scaled so the opening fits exactly. For example, a 300 px picture with 30
        // px insets has a 240 px opening, so a 200 px target gives 200 / 240 * 300 = 250 px.
        val scaledImageWidth = (sideFrameScale / imageWidth * image.width).roundToInt()
        val scaledImageHeight = (longSide / imageHeight * image.height).roundToInt()
        val result = Bitmap.createBitmap(
            scaledImageWidth,
            scaledImageHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)

        if (fillImage != null) {
            // The fill image is placed at the scaled inset and keeps its own pixel size rather
            // than being stretched.
            val scaleX = sideInsetX * (scaledImageWidth.toFloat() / image.width)
            val scaleY = sideInsetY * (scaledImageHeight.toFloat() / image.height)
            canvas.drawBitmap(fillImage, scaleX, scaleY, null)
        }

        val src = android.graphics.Rect(0, 0, image.width, image.height)
        val dst = android.graphics.Rect(0, 0, scaledImageWidth, scaledImageHeight)

        canvas.drawBitmap(image, src, dst, null)

        image.recycle()

        return result
    }
}
