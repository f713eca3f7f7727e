/*
 * Represents a crop rectangle in normalized 0 to 1 image space, as the diagram shows, and turns it
 * into pixel rectangles and sizes by scaling each edge by a concrete image size. The companion
 * builds the largest crop of a wanted aspect ratio inside the image, optionally shifted toward a
 * focus point, and createDefault first derives the image ratio from a pixel size. Gson maps the
 * four edges by their annotated names, while Parcelable writes and reads them in the fixed order
 * left, top, right, bottom, which writeToParcel and CREATOR must keep identical.
 */
package de.sellato.myposterapp.core.type.domain

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.util.PointF
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.type.util.SizeF
import de.sellato.myposterapp.core.util.extension.fuzzyEquals
import kotlin.math.roundToInt

/**
 * 0, 0                                   1, 0
 * +--------------------------------------+
 * |                                      |
 * |          0.2, 0.2                    |
 * |           +-----------+              |
 * |           |           |              |
 * |           |           |              |
 * |           |           |              |
 * |           +-----------+ 0.9, 0.9     |
 * |                                      |
 * +--------------------------------------+
 * 0, 1                                   1, 1
 */
data class CropCoordinates(
    @SerializedName("left") val left: Double,
    @SerializedName("top") val top: Double,
    @SerializedName("right") val right: Double,
    @SerializedName("bottom") val bottom: Double
) : Parcelable {

    val width get() = right - left
    val height get() = bottom - top
    val center get() = PointF(left + width / 2.0, top + height / 2.0)
    /**
     * Ratio of normalized width to height, not of pixels; for the pixel ratio multiply by the
     * image's width/height, e.g. 0.5 by 0.5 on a 2000x1000 image is 1.0 here but 2.0 in pixels,
     * and a zero height gives Infinity or NaN.
     */
    val aspectRatio get() = width / height

    /**
     * Each edge is scaled and rounded on its own, so the pixel width can differ by one from
     * toSize: left 0.25 and right 0.75 on width 3 round to 1 and 2, width 1, while toSize rounds
     * 1.5 to 2.
     */
    fun toAndroidRect(size: Size): Rect {
        return Rect(
            (left * size.width).roundToInt(),
            (top * size.height).roundToInt(),
            (right * size.width).roundToInt(),
            (bottom * size.height).roundToInt()
        )
    }

    /**
     * Same scaling without any rounding, keeping fractional pixel edges as Float.
     */
    fun toAndroidRectF(size: Size): RectF {
        return RectF(
            (left * size.width).toFloat(),
            (top * size.height).toFloat(),
            (right * size.width).toFloat(),
            (bottom * size.height).toFloat()
        )
    }

    /**
     * Same per-edge rounding as toAndroidRect, but built as the app's own Rect type instead of
     * android.graphics.Rect.
     */
    fun toRect(size: Size): de.sellato.myposterapp.core.common.util.Rect {
        return de.sellato.myposterapp.core.common.util.Rect(
            (left * size.width).roundToInt(),
            (top * size.height).roundToInt(),
            (right * size.width).roundToInt(),
            (bottom * size.height).roundToInt()
        )
    }

    /**
     * Rounds the scaled difference once, so it can be one pixel off the rectangles above for the
     * same input.
     */
    fun toSize(size: Size): Size = Size((right * size.width - left * size.width).roundToInt(), (bottom * size.height - top * size.height).roundToInt())
    fun toSizeF(size: Size): SizeF = SizeF(right * size.width - left * size.width, bottom * size.height - top * size.height)

    override fun describeContents() = 0

    /**
     * Compares edge by edge with the project's fuzzyEquals instead of the exact Double equality of
     * the generated equals.
     */
    fun fuzzyEquals(other: CropCoordinates) =
        fuzzyEquals(left, other.left) && fuzzyEquals(top, other.top) && fuzzyEquals(right, other.right) && fuzzyEquals(bottom, other.bottom)

    /**
     * The order of these writes must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(left)
        writeDouble(top)
        writeDouble(right)
        writeDouble(bottom)
    }

    companion object {
        /**
         * Creates the largest crop rect of the given target ratio inside the 0 - 1 index space.
         *
         * @param ratio The ratio you are cropping the image
         * @param otherRatio The ratio you want the crop coordinates in
         * @param focus Optional focus point in the 0 - 1 index space to where the cropping rect should be maximized
         */
        fun createMaximized(ratio: Double, otherRatio: Double, focus: PointF? = null): CropCoordinates {
            // ratio is the source image's aspect and otherRatio the wanted one; a narrower target
            // keeps full height and trims width, otherwise full width is kept and height trimmed.
            return when {
                otherRatio < ratio -> {
                    // narrow is the total horizontal slack: ratio 2.0 and otherRatio 1.0 give
                    // narrow 0.5 and half 0.25, so the centred crop spans 0.25 to 0.75.
                    val narrow = 1 - otherRatio / ratio
                    val half = narrow / 2
                    if (focus == null) CropCoordinates(left = half, top = 0.0, right = 1 - half, bottom = 1.0)
                    else {
                        val width = 1 - half * 2
                        // Centres on focus.x but clamps left into 0..narrow so right never passes
                        // 1: width 0.5 and focus.x 0.9 give 0.65, clamped to 0.5, right 1.0.
                        val left = (focus.x - width / 2).coerceIn(0.0, narrow)
                        CropCoordinates(left = left, top = 0.0, right = left + width, bottom = 1.0)
                    }
                }
                else -> {
                    // ratio 1.0 and otherRatio 2.0 give flat 0.5, so the centred crop spans top
                    // 0.25 to bottom 0.75.
                    val flat = 1 - ratio / otherRatio
                    val half = flat / 2
                    if (focus == null) CropCoordinates(left = 0.0, top = half, right = 1.0, bottom = 1 - half)
                    else {
                        val height = 1 - half * 2
                        // Same clamping vertically: top stays within 0..flat so bottom stays
                        // within 1.
                        val top = (focus.y - height / 2).coerceIn(0.0, flat)
                        CropCoordinates(left = 0.0, top = top, right = 1.0, bottom = top + height)
                    }
                }
            }
        }

        /**
         * Centers the image according to its own aspect ratio in relation to the aspect ratio of the orientation the image will be displayed in later.
         */
        fun createDefault(imageSize: Size, otherRatio: Double) = createMaximized((imageSize.width.toDouble()) / (imageSize.height), otherRatio)

        @JvmField
        val CREATOR: Parcelable.Creator<CropCoordinates> = object : Parcelable.Creator<CropCoordinates> {
            // Named arguments only label values; the reads still run in call order, matching
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                CropCoordinates(
                    left = readDouble(),
                    top = readDouble(),
                    right = readDouble(),
                    bottom = readDouble()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CropCoordinates>(size)
        }
    }
}
