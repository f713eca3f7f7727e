/*
 * Turns a collage's layout, tiles and margin settings into per-tile image editor items, placing
 * each filled tile inside the outer margin with inner gaps between tiles. It also counts the
 * filled tiles and texts to tell whether the collage has any content.
 */
package de.sellato.myposterapp.core.model.domain.collage

import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.math.max
import kotlin.math.roundToInt

@Parcelize
@Serializable
data class Collage(
    val layout: CollageLayout,
    val formatGroup: CollageFormatGroup,
    val tiles: List<CollageTile>,
    val texts: List<CollageText>,
    val rotations: Int,
    val outerMargin: Float,
    val innerMargin: Float,
    val marginScale: Int,
    val backgroundColor: Int,
) : Parcelable {
    /**
     * Margins are fractions of the layout's longer side. For example, a 1000x500 layout with
     * outerMargin 0.02 and innerMargin 0.01 gives margins of 20 and 10, scaleX 0.97 and scaleY
     * 0.94. Tile rects 0..500 and 500..1000 then map to 20..495 and 505..980, which leaves a
     * 10-unit gap between them and 20 at both edges.
     */
    val imageEditorItems: List<ImageEditorItem>
        get() {
            val shapeDimension = max(layout.width, layout.height)
            val absoluteInnerMargin = innerMargin * shapeDimension.toFloat()
            val absoluteOuterMargin = outerMargin * shapeDimension.toFloat()
            // The scale shrinks the layout so that, after each tile's right and bottom lose the
            // inner margin, the last tile ends exactly at the outer margin.
            val scaleX =
                (layout.width + (absoluteInnerMargin - 2 * absoluteOuterMargin)) / layout.width
            val scaleY =
                (layout.height + (absoluteInnerMargin - 2 * absoluteOuterMargin)) / layout.height
            val imageEditorItems = mutableListOf<ImageEditorItem>()
            // Tiles without an image are skipped
            tiles.mapNotNull {
                // The early return drops tiles with no image, so the image!! calls further down
                // cannot see null.
                Pair(
                    it.takeIf { tile -> tile.image != null } ?: return@mapNotNull null,
                    RectF(
                        left = absoluteOuterMargin.toDouble() + it.rect.left * scaleX.toDouble(),
                        top = absoluteOuterMargin.toDouble() + it.rect.top * scaleY.toDouble(),
                        right = absoluteOuterMargin.toDouble() + it.rect.right * scaleX.toDouble() - absoluteInnerMargin.toDouble(),
                        bottom = absoluteOuterMargin.toDouble() + it.rect.bottom * scaleY.toDouble() - absoluteInnerMargin.toDouble(),
                    )
                )
            }.forEach { imageData ->
                val formatRect = Size(
                    width = imageData.second.width.roundToInt(),
                    height = imageData.second.height.roundToInt()
                ).rotate(rotations)
                // A stored crop is kept as is. Otherwise a default crop is built for the tile's
                // size, with width and height swapped by the collage rotations before the aspect
                // ratio is taken.
                val cropCoordinates =
                    imageData.first.cropCoordinates ?: CropCoordinates.createDefault(
                        image = imageData.first.image!!,
                        formatAspectRatio = formatRect.aspectRatio,
                        rotationDegrees = imageData.first.rotations,
                    )
                imageEditorItems += ImageEditorItem(
                    id = imageData.first.id,
                    photo = Photo(
                        image = imageData.first.image!!,
                        cropCoordinates = cropCoordinates,
                        rotations = imageData.first.rotations
                    ),
                    format = Format(
                        width = imageData.second.width.roundToInt(),
                        height = imageData.second.height.roundToInt()
                    ),
                    flipped = false,
                )
            }
            return imageEditorItems
        }
    val numImages: Int
        get() = tiles.count { it.image != null }

    /**
     * Since both counts are non-negative, this is always the opposite of isEmpty.
     */
    val isComplete: Boolean
        get() = (numImages + texts.size) > 0

    val isEmpty: Boolean
        get() = numImages == 0 && texts.isEmpty()
}
