/*
 * Crops, rotates, mirrors and scales a bitmap for Coil in a single matrix draw. transform turns
 * the crop into a pixel rectangle of the rotated image, either from fractional coordinates or as a
 * centered crop of cropAspectRatio. It then builds a matrix that rotates around the origin,
 * mirrors, moves the crop's top-left to 0,0 and scales to the target size. The drawn result may be
 * turned again by resultRotations.
 */
package de.sellato.myposterapp.core.util.image.cropping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import coil.transform.Transformation

import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.functions.rotate
import de.sellato.myposterapp.core.common.util.functions.size
import de.sellato.myposterapp.core.model.domain.CropCoordinates

import kotlin.math.roundToInt

class CropTransformation(
    val cropCoordinates: CropCoordinates?,
    val cropAspectRatio: Double,
    val rotations: Int,
    val width: Int?,
    val height: Int?,
    val mirrorH: Boolean = false,
    val resultRotations: Int = 0,
) : Transformation {
    /**
     * Always false, so ty stays 0 and scaleV stays 1.
     */
    val mirrorV: Boolean = false

    /**
     * Coil keys cached results by this string, so every parameter that changes the output is
     * listed.
     */
    override val cacheKey: String = "CropTransformation(" +
        "cropCoordinates=$cropCoordinates, " +
        "cropAspectRatio=$cropAspectRatio, " +
        "rotations=$rotations, " +
        "width=$width, " +
        "height=$height, " +
        "mirrorH=$mirrorH, " +
        "mirrorV=$mirrorV, " +
        "resultRotations=$resultRotations" +
        ")"

    override suspend fun transform(input: Bitmap, size: coil.size.Size): Bitmap {
        // Adjust input for rotating
        val imageSize = input.size.rotate(rotations)

        val relativePosition = cropCoordinates?.let { coordinates ->
            RectF(
                coordinates.left * imageSize.width,
                coordinates.top * imageSize.height,
                coordinates.right * imageSize.width,
                coordinates.bottom * imageSize.height,
            )
        } ?: run {
            // Use centered crop for the image
            val imageAspectRatio = (imageSize.width.toFloat() / imageSize.height).toDouble()

            // Example: a 400×200 image with crop ratio 1 trims 100 px from each side, giving
            // 100..300 × 0..200. A 200×400 image with the same ratio trims 100 px from top and
            // bottom instead.
            val relativeCenteredPosition = if (cropAspectRatio < imageAspectRatio) {
                // Crop aspect ratio is thinner than image
                val side = (imageSize.width - (imageSize.height * cropAspectRatio)) / 2
                RectF(side, 0.0, imageSize.width - side, imageSize.height.toDouble())
            } else {
                // Crop aspect ratio is wider than image
                val side = (imageSize.height - (imageSize.width / cropAspectRatio)) / 2
                RectF(0.0, side, imageSize.width.toDouble(), imageSize.height - side)
            }

            RectF(
                relativeCenteredPosition.left,
                relativeCenteredPosition.top,
                relativeCenteredPosition.right,
                relativeCenteredPosition.bottom,
            )
        }

        // Without width or height, the output keeps the crop's pixel size.
        val targetWidth = width ?: relativePosition.width.roundToInt()
        val targetHeight = height ?: relativePosition.height.roundToInt()

        val dx: Double
        val dy: Double

        // postRotate turns around the origin and pushes x and/or y negative, so these offsets move
        // the crop's top-left back to 0,0. For 1 and 2 the x term equals imageSize.width - left,
        // e.g. 800 - 100 = 700.
        when (rotations) {
            0 -> {
                dx = -relativePosition.left
                dy = -relativePosition.top
            }
            1 -> {
                dx = imageSize.width - relativePosition.right + relativePosition.width
                dy = -relativePosition.top
            }
            2 -> {
                dx = imageSize.width - relativePosition.right + relativePosition.width
                dy = imageSize.height - relativePosition.bottom + relativePosition.height
            }
            else -> {
                dx = -relativePosition.left
                dy = imageSize.height - relativePosition.top
            }
        }

        // Mirrored images are shifted back in the direction the rotation moved them
        val direction = if (rotations != 0 && rotations != 3) -1 else 1
        // Flipping x and then adding direction * width restores the range the rotation produced.
        // At 0, [0, W] flips to [-W, 0] and +W brings it back. At 1, [-W, 0] flips to [0, W] and
        // -W brings it back, so dx still fits.
        val tx = if (mirrorH) direction.toFloat() * imageSize.width else 0.0f
        val ty = if (mirrorV) direction.toFloat() * imageSize.height else 0.0f
        val scaleH = if (mirrorH) -1.0f else 1.0f
        val scaleV = if (mirrorV) -1.0f else 1.0f

        // E.g. a 200 px wide crop drawn at width 1000 gives scaleX 5; the two axes may scale
        // unequally.
        val scaleX = targetWidth / relativePosition.width
        val scaleY = targetHeight / relativePosition.height

        return Bitmap.createBitmap(
            targetWidth,
            targetHeight,
            input.config,
        ).apply {
            Canvas(this).drawBitmap(
                input,
                Matrix().apply {
                    // Rotate image
                    postRotate(rotations * 90f)

                    // Scale image
                    postScale(scaleH, scaleV)

                    // Mirror image
                    postTranslate(tx, ty)

                    // Translate image
                    postTranslate(dx.toFloat(), dy.toFloat())

                    // Scale image
                    postScale(
                        scaleX.toFloat(),
                        scaleY.toFloat(),
                    )
                },
                Paint(Paint.FILTER_BITMAP_FLAG),
            )
        }.also {
            // The input is recycled here, so callers must not use it after transform returns.
            if (it != input) {
                input.recycle()
            }
        }.let { result ->
            if (resultRotations != 0) {
                // The unrotated intermediate is recycled once the turned copy exists.
                result.rotate(resultRotations).also {
                    result.recycle()
                }
            } else {
                result
            }
        }
    }
}
