/*
 * Describes a whole collage as Gson data: its layout, format group, tiles, texts, rotation and
 * margins. The alternate serialized names let JSON that uses the "selected..." keys load into the
 * same fields. getImageEditorItems turns each tile that holds an image into an editor item. It
 * shrinks the layout's tile rects to make room for the margins, sizes the result from them, and
 * falls back to a default crop fitted to the slot when the tile has none.
 */
package de.sellato.myposterapp.core.type.domain.collage

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.util.RectF
import de.sellato.myposterapp.core.type.util.Size
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A collage definition.
 */
data class Collage(
    @SerializedName(
        value = "layout",
        alternate = ["selectedLayout"],
    )
    val layout: CollageLayout,
    @SerializedName(
        value = "formatGroup",
        alternate = ["selectedFormatGroup"],
    )
    val formatGroup: CollageFormatGroup,
    @SerializedName("tiles")
    val tiles: List<CollageTile>,
    @SerializedName("texts")
    val texts: List<CollageText>,
    @SerializedName("rotations")
    val rotations: Int,
    @SerializedName("outerMargin")
    val outerMargin: Float,
    @SerializedName("innerMargin")
    val innerMargin: Float,
    @SerializedName("marginScale")
    val marginScale: Int,
    @SerializedName("backgroundColor")
    val backgroundColor: Int,
) {

    /**
     * Only tiles with an image are counted, so empty tiles affect neither isComplete nor isEmpty.
     */
    val numImages: Int
        get() {
            return tiles.count { it.image != null }
        }

    /**
     * True as soon as one image or one text exists, which makes it the exact negation of isEmpty.
     */
    fun isComplete(): Boolean {
        val count = numImages + texts.size
        return count > 0
    }

    fun isEmpty() = numImages == 0 && texts.isEmpty()

    fun getImageEditorItems(): List<ImageEditorItem> {
        // Margins are fractions of the layout's longer side; a 300x200 layout with innerMargin
        // 0.01 gives scale 300 and an inner margin of 3.
        val scale = max(layout.width, layout.height)
        val scaledInnerMargin = innerMargin * scale
        val scaledOuterMargin = outerMargin * scale

        // The inner margin is added back because every rect later loses it at its right and bottom
        // edge. With width 300, inner 3 and outer 6, the scalar is 291/300 = 0.97, so a rect
        // spanning 0..300 maps to 6..294, and a split at 150 leaves a gap from 148.5 to 151.5.
        val xScalar = (layout.width + (scaledInnerMargin - 2 * scaledOuterMargin)) / layout.width
        val yScalar = (layout.height + (scaledInnerMargin - 2 * scaledOuterMargin)) / layout.height

        return tiles.mapNotNull { tile ->
            val image = tile.image ?: return@mapNotNull null

            val tileRect = tile.rect
            val outerOffset = scaledOuterMargin.toDouble()
            val rect = RectF(
                xScalar.toDouble() * tileRect.left + outerOffset,
                yScalar.toDouble() * tileRect.top + outerOffset,
                xScalar.toDouble() * tileRect.right + outerOffset - scaledInnerMargin,
                yScalar.toDouble() * tileRect.bottom + outerOffset - scaledInnerMargin,
            )
            // The collage's rotation count is applied to the rounded rect size, and only this
            // rotated size feeds the default crop's aspect ratio.
            val slotSize = Size(rect.width.roundToInt(), rect.height.roundToInt()).rotate(rotations)

            // A stored crop wins; otherwise the default crop is computed on the image size turned
            // by the tile's own rotations.
            val cropCoordinates = tile.cropCoordinates ?: CropCoordinates.createDefault(
                size = image.size.rotate(tile.rotations),
                resultAspectRatio = slotSize.getAspectRatio(),
            )
            return@mapNotNull ImageEditorItem(
                id = tile.id,
                photo = Photo(
                    image = image,
                    cropCoordinates = cropCoordinates,
                    rotation = tile.rotations,
                ),
                resultFormat = Format(
                    width = rect.width.roundToInt(),
                    height = rect.height.roundToInt(),
                ),
                false,
            )
        }
    }
}
