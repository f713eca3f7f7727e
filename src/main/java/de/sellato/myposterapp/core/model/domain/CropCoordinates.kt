/*
 * Holds a crop rectangle as fractions of an image's width and height, and turns it into pixel
 * rectangles and sizes for a given image size. The companion builds default crops. createDefault
 * fits the largest crop of a target aspect ratio into the rotated image. When the image has a
 * subject bounding box, it places that crop so the subject stays in view. Otherwise, or when its
 * math yields NaN, it falls back to createMaximized. Parcel writing and CREATOR must handle the
 * four edges in the same order.
 */
package de.sellato.myposterapp.core.model.domain

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.MutableSize
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.serialization.Serializable
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Edges are relative values, with left/top as the start and right/bottom as the end; nothing here
 * checks that left is below right or that values stay within 0 to 1.
 */
@Serializable
data class CropCoordinates(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double
) : Parcelable {
    /**
     * All four edges must match under the Double fuzzyEquals helper, so drift from the crop
     * arithmetic is tolerated, unlike with the exact data-class equals.
     */
    fun fuzzyEquals(other: CropCoordinates): Boolean =
        left.fuzzyEquals(other.left) &&
            top.fuzzyEquals(other.top) &&
            right.fuzzyEquals(other.right) &&
            bottom.fuzzyEquals(other.bottom)

    /**
     * A ratio of relative extents, not of pixels: a full 0..1 crop gives 1.0 for any image, so it
     * equals the pixel ratio only after multiplying by the image aspect ratio.
     */
    val aspectRatio: Double
        get() = width / height

    val width: Double
        get() = right - left

    val height: Double
        get() = bottom - top

    val center: PointF
        get() = PointF(left + width / 2, top + height / 2)

    /**
     * Each edge is scaled by its matching dimension and rounded on its own, e.g. left 0.25 on
     * width 1000 becomes 250; roundToInt throws on a NaN edge.
     */
    fun toAndroidRect(size: Size): Rect =
        Rect(
            (left * size.width).roundToInt(),
            (top * size.height).roundToInt(),
            (right * size.width).roundToInt(),
            (bottom * size.height).roundToInt()
        )

    fun toAndroidRect(size: MutableSize): Rect =
        Rect(
            (left * size.width).roundToInt(),
            (top * size.height).roundToInt(),
            (right * size.width).roundToInt(),
            (bottom * size.height).roundToInt()
        )

    /**
     * Unlike toAndroidRect, no rounding is done, so fractional pixel edges are kept.
     */
    fun toAndroidRectF(size: Size): RectF =
        RectF(
            (left * size.width).toFloat(),
            (top * size.height).toFloat(),
            (right * size.width).toFloat(),
            (bottom * size.height).toFloat()
        )

    fun toAndroidRectF(size: MutableSize): RectF =
        RectF(
            (left * size.width).toFloat(),
            (top * size.height).toFloat(),
            (right * size.width).toFloat(),
            (bottom * size.height).toFloat()
        )

    /**
     * Rounds like toAndroidRect, so rounded edges can give a width one pixel off toSize, which
     * subtracts before rounding: left 0.1235 and right 0.5 on width 1000 give 500 − 124 = 376 here
     * but round(376.5) = 377 there.
     */
    fun toRect(size: Size): de.sellato.myposterapp.core.common.util.Rect =
        de.sellato.myposterapp.core.common.util.Rect(
            (left * size.width).roundToInt(),
            (top * size.height).roundToInt(),
            (right * size.width).roundToInt(),
            (bottom * size.height).roundToInt()
        )

    /** Size of the area inside crop coordinates based on the given image size */
    fun toSize(size: Size): Size =
        Size(
            (right * size.width - left * size.width).roundToInt(),
            (bottom * size.height - top * size.height).roundToInt()
        )

    /** Size of the area inside crop coordinates based on the given image size */
    fun toSizeF(size: Size): SizeF =
        SizeF(
            right * size.width - left * size.width,
            bottom * size.height - top * size.height
        )

    override fun describeContents(): Int = 0

    /**
     * Must stay in the order createFromParcel reads; reordering only one side silently swaps
     * edges.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(left)
        dest.writeDouble(top)
        dest.writeDouble(right)
        dest.writeDouble(bottom)
    }

    companion object {
        /**
         * The image size is rotated before aspect ratios are compared, so a 90-degree rotation
         * swaps width and height.
         */
        fun createDefault(
            image: Image,
            formatAspectRatio: Double,
            rotationDegrees: Int
        ): CropCoordinates {
            val subjectBoundingBox = image.subjectBoundingBox
            if (subjectBoundingBox == null) {
                return createMaximized(
                    imageAspectRatio = image.size.rotate(rotationDegrees).aspectRatio,
                    formatAspectRatio = formatAspectRatio,
                )
            }

            val imageSize = image.size.rotate(rotationDegrees)
            val imageAspectRatio = imageSize.width.toDouble() / imageSize.height
            // A narrower image keeps the full width and cuts height; otherwise the full height is
            // kept and width is cut.
            val isImageNarrower = imageAspectRatio < formatAspectRatio
            val left: Double
            val top: Double
            var right: Double
            var bottom: Double
            if (isImageNarrower) {
                // The fraction of the height the crop covers, e.g. image ratio 0.75 and format 1.0
                // give 0.75.
                val newHeight = imageAspectRatio / formatAspectRatio

                // relative position of the subject within the area it doesn't cover
                val subjectOffsetRatio = subjectBoundingBox.top / (1 - subjectBoundingBox.height)

                val heightDifference = (newHeight - subjectBoundingBox.height).coerceAtLeast(0.0)
                // Example: box top 0.2 and height 0.3 with newHeight 0.75 give subjectOffsetRatio
                // 0.2 / 0.7 ≈ 0.286 and a difference of 0.45. So top ≈ 0.2 − 0.129 = 0.071 and
                // bottom ≈ 0.821, keeping the subject's relative place in the margin. A box at
                // least as tall as the crop is centered instead.
                var space = if (heightDifference > 0) {
                    subjectBoundingBox.top - heightDifference * subjectOffsetRatio
                } else {
                    subjectBoundingBox.top + subjectBoundingBox.height / 2 - (newHeight / 2)
                }

                bottom = newHeight + space

                // Overshooting the bottom shifts the whole crop up so it keeps its height; the top
                // is then floored at 0.
                if (bottom > 1) {
                    space -= bottom - 1
                    bottom = 1.0
                }

                top = space.coerceAtLeast(0.0)
                left = 0.0
                right = 1.0
            } else {
                // The same placement as the narrower branch, applied horizontally.
                val newWidth = formatAspectRatio / imageAspectRatio

                // relative position of the subject within the area it doesn't cover
                val subjectOffsetRatio = subjectBoundingBox.left / (1 - subjectBoundingBox.width)

                val widthDifference = (newWidth - subjectBoundingBox.width).coerceAtLeast(0.0)
                var space = if (widthDifference > 0) {
                    subjectBoundingBox.left - widthDifference * subjectOffsetRatio
                } else {
                    subjectBoundingBox.centerX - (newWidth / 2)
                }

                right = newWidth + space
                bottom = 1.0

                if (right > 1) {
                    space -= right - 1
                    right = 1.0
                }

                left = space.coerceAtLeast(0.0)
                top = 0.0
            }

            // Any NaN edge would make the rounding converters throw, so it is logged and replaced
            // by a plain maximized crop.
            if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                Timber.i(
                    """
                    |CropCoordinates.createForSubject calculated a NaN value: 
                    |imageSize=$imageSize, formatAspectRatio=$formatAspectRatio, 
                    |subjectBoundingBox=$subjectBoundingBox, 
                    |left=$left, top=$top, 
                    |right=$right, bottom=$bottom
                    """.trimMargin()
                )
                return createMaximized(
                    imageAspectRatio = imageSize.aspectRatio,
                    formatAspectRatio = formatAspectRatio,
                )
            }

            return CropCoordinates(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        }

        /**
         * Without subjectCenter the crop is centered; with it the crop slides toward the subject
         * but never leaves the image.
         */
        fun createMaximized(
            imageAspectRatio: Double,
            formatAspectRatio: Double,
            subjectCenter: PointF? = null
        ): CropCoordinates {
            return if (formatAspectRatio < imageAspectRatio) {
                // Example: image ratio 2.0 and format 1.0 leave space 0.5, so the centered crop
                // spans 0.25 to 0.75.
                val space = 1 - formatAspectRatio / imageAspectRatio
                val cropStart = space / 2

                if (subjectCenter == null) {
                    CropCoordinates(
                        left = cropStart,
                        top = 0.0,
                        right = 1 - cropStart,
                        bottom = 1.0
                    )
                } else {
                    val newWidth = 1 - space
                    // Clamping to 0..space keeps the crop inside: with space 0.5 and subject x
                    // 0.9, 0.9 − 0.25 = 0.65 becomes 0.5, giving 0.5 to 1.0.
                    val left = (subjectCenter.x - newWidth / 2).coerceIn(0.0, space)

                    CropCoordinates(
                        left = left,
                        top = 0.0,
                        right = left + newWidth,
                        bottom = 1.0
                    )
                }
            } else {
                // Also taken when both ratios are equal; space is then 0 and the crop covers the
                // whole image.
                val space = 1 - imageAspectRatio / formatAspectRatio
                val cropStart = space / 2

                if (subjectCenter == null) {
                    CropCoordinates(
                        left = 0.0,
                        top = cropStart,
                        right = 1.0,
                        bottom = 1 - cropStart
                    )
                } else {
                    val newHeight = 1 - space
                    val top = (subjectCenter.y - newHeight / 2).coerceIn(0.0, space)

                    CropCoordinates(
                        left = 0.0,
                        top = top,
                        right = 1.0,
                        bottom = top + newHeight
                    )
                }
            }
        }

        @Suppress("MaxLineLength")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CropCoordinates> {
            override fun createFromParcel(parcel: Parcel) = CropCoordinates(
                left = parcel.readDouble(),
                top = parcel.readDouble(),
                right = parcel.readDouble(),
                bottom = parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<CropCoordinates?>(size)
        }
    }
}
