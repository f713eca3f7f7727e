/*
 * Works out the decode size for a Coil request so an image fills a w-by-h frame at its own aspect
 * ratio, enlarged when a crop is given; sizeDimen reads both sides from dimension resources.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import androidx.annotation.DimenRes
import coil.request.ImageRequest
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import kotlin.math.roundToInt

fun ImageRequest.Builder.size(imageSize: Size, coordinates: CropCoordinates?, w: Int, h: Int): ImageRequest.Builder {
    // A crop of 0.5 by 0.8 gives 1 / 0.5 = 2.0, so a 300x400 frame asks for 600x800.
    val cropRatio = coordinates?.let {
        1.0 / it.width.coerceAtMost(it.height)
    } ?: 1.0

    val frameWidth = (w * cropRatio).roundToInt()
    val frameHeight = (h * cropRatio).roundToInt()

    val aspectRatio = imageSize.aspectRatio
    val frameAspectRatio = w.toFloat() / h

    // For a 4000x3000 image, a 300x400 frame (0.75 < 1.33) keeps height 400 and derives width 533,
    // so neither side exceeds the image.
    val (width, height) = if (frameAspectRatio < aspectRatio) {
        // bounded by height
        val height = frameHeight.coerceAtMost(imageSize.height)
        val width = (height * aspectRatio).roundToInt()

        width to height
    } else {
        // bounded by width
        val width = frameWidth.coerceAtMost(imageSize.width)
        val height = (width / aspectRatio).roundToInt()

        width to height
    }

    return size(width.coerceAtLeast(1), height.coerceAtLeast(1))
}

fun ImageRequest.Builder.sizeDimen(
    context: Context,
    @DimenRes w: Int, @DimenRes h: Int
) {
    size(getDimen(context, w), getDimen(context, h))
}
