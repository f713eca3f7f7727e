/*
 * Lays out photo cluster images as rows of a lazy list, with each row made of equal-width square
 * cells, and lets a user long-press an image and drag it. The list extension adds one item per
 * row, and each row composable holds its own drag state in remembered variables. While a drag is
 * active, the row moves the dragged image by the accumulated offset, and an effect animates that
 * image's elevation. The row reports the pointer's vertical position relative to the row's parent
 * through callbacks for drag start, each move and the drop.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.toPx

fun LazyListScope.photoClusterImageSelectionGrid(
    rows: List<List<PhotoClusterImage>>,
    columns: Int,
    itemSpacing: Dp,
    columnWidth: Int,
    onImageClick: (image: PhotoClusterImage) -> Unit,
    onImageDragStart: () -> Unit,
    onImageDragPositionChange: (y: Float) -> Unit,
    onImageDrop: (image: PhotoClusterImage, y: Float) -> Unit
) {
    // The key joins the row's image ids, so ids a and b give "a, b". Lazy lists need distinct
    // keys, so a row's key changes whenever its set or order of images changes, and that change
    // discards the row's remembered drag state.
    items(
        rows,
        key = { row -> row.joinToString { it.id } },
        contentType = { "CONTENT_TYPE_IMAGES_ROW" }
    ) { row ->
        ImageSelectionGridRow(
            row = row,
            columns = columns,
            itemSpacing = itemSpacing,
            columnWidth = columnWidth,
            onImageClick = onImageClick,
            onImageDragStart = onImageDragStart,
            onImageDragPositionChange = onImageDragPositionChange,
            onImageDrop = onImageDrop
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImageSelectionGridRow(
    row: List<PhotoClusterImage>,
    columns: Int,
    itemSpacing: Dp,
    columnWidth: Int,
    onImageClick: (image: PhotoClusterImage) -> Unit,
    onImageDragStart: () -> Unit,
    onImageDragPositionChange: (y: Float) -> Unit,
    onImageDrop: (image: PhotoClusterImage, y: Float) -> Unit
) {
    // These variables are remembered per row item, so a drag in one row never moves images in
    // another. The drag end and cancel handlers reset all four drag values together.
    var draggedImageId by remember { mutableStateOf("") }
    var draggedImageXInRow by remember { mutableStateOf(0f) }
    var draggedImageYInRow by remember { mutableStateOf(0f) }
    var draggedImageYInColumn by remember { mutableStateOf(0f) }
    var initialDragPosition by remember { mutableStateOf<Offset?>(null) }

    val defaultElevation = 0.dp.toPx()
    val dragElevation = 4.dp.toPx()

    // The row and its dragged image draw above their neighbours only while the accumulated
    // horizontal offset is non-zero.
    val zIndex = if (draggedImageXInRow != 0f) 1f else 0f
    val isRowDragged = row.any { it.id == draggedImageId }

    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = itemSpacing)
            .zIndex(zIndex)
            .onGloballyPositioned {
                // Only the row holding the dragged image records its top-left in the parent, and
                // the move handler adds that position to turn row-local drag values into parent
                // coordinates.
                if (isRowDragged) {
                    // Position of this row inside its parent
                    val positionInParent = it.parentLayoutCoordinates?.localPositionOf(it, Offset.Zero)
                        ?: Offset.Zero
                    initialDragPosition = positionInParent
                }
            },
        horizontalArrangement = Arrangement.spacedBy(itemSpacing)
    ) {
        row.forEach { image ->
            key(image.id) {
                // Only the dragged image gets an offset and a raised z-index, and every other cell
                // keeps its laid-out place.
                val isCurrentImageDragged = image.id == draggedImageId
                val xInRow = if (isCurrentImageDragged) draggedImageXInRow.toDp() else 0.dp
                val yInRow = if (isCurrentImageDragged) draggedImageYInRow.toDp() else 0.dp
                val imageZIndex = if (isCurrentImageDragged) zIndex else 0f
                // Despite its name, this value holds elevation in pixels. It is remembered under
                // the image key, so each image animates on its own.
                val imageXInRowAnimation = remember { Animatable(defaultElevation) }

                ImageDragElevationAnimation(
                    isDraggedImage = isCurrentImageDragged,
                    imageElevation = imageXInRowAnimation,
                    defaultElevation = defaultElevation,
                    dragElevation = dragElevation
                )

                // Surface takes elevation in dp, so the animated pixel value is converted back on
                // every frame.
                val imageElevationInRow = imageXInRowAnimation.value.toDp()

                Surface(
                    onClick = { onImageClick(image) },
                    modifier = Modifier
                        .weight(1f, true)
                        .aspectRatio(1f)
                        .offset(xInRow, yInRow)
                        .zIndex(imageZIndex)
                        .pointerInput(image.id) {
                            // A drag begins only after a long press, which leaves a plain tap free
                            // for onClick. The pointerInput key restarts the detector if the image
                            // id changes.
                            detectDragGesturesAfterLongPress(
                                onDragStart = {
                                    draggedImageId = image.id
                                    draggedImageXInRow = 0f
                                    draggedImageYInRow = 0f
                                    draggedImageYInColumn = 0f
                                    onImageDragStart()
                                },
                                onDragEnd = {
                                    onImageDrop(image, draggedImageYInColumn)
                                    draggedImageId = ""
                                    draggedImageXInRow = 0f
                                    draggedImageYInRow = 0f
                                    draggedImageYInColumn = 0f
                                },
                                onDragCancel = {
                                    draggedImageId = ""
                                    draggedImageXInRow = 0f
                                    draggedImageYInRow = 0f
                                    draggedImageYInColumn = 0f
                                }
                            ) { change, dragAmount ->
                                draggedImageXInRow += dragAmount.x
                                draggedImageYInRow += dragAmount.y

                                // Vertical pointer position relative to the row's parent
                                draggedImageYInColumn = change.position.y +
                                    (draggedImageYInRow + (initialDragPosition?.y ?: 0f))
                                // For example, a row at y 300 in its parent, 50 px of accumulated
                                // vertical drag and a pointer 40 px into the image give 390. If
                                // the row has not yet recorded its position, the row offset counts
                                // as 0.
                                onImageDragPositionChange(draggedImageYInColumn)
                            }
                        },
                    elevation = imageElevationInRow
                ) {
                    // The column width in pixels is passed on as the image size, while the cell
                    // itself is sized by weight and aspect ratio.
                    ImageSelectionItem(
                        image = image,
                        imageSize = columnWidth,
                        isSelected = image.isSelected
                    )
                }
            }
        }

        // The spacer takes the weight of the missing cells, so a short row's cells match the width
        // of cells in full rows. For example, 4 columns and 3 images give the spacer a weight of
        // 1.
        if (row.size < columns) {
            Spacer(Modifier.weight(columns.toFloat() - row.size, true))
        }
    }
}

/**
 * Animates elevation toward the drag value or the default whenever the dragged flag flips. Because
 * the effect is keyed on that flag, a flip cancels any running animation, and the new animateTo
 * starts from the current value, so reversing mid-way continues without a jump.
 */
@Composable
fun ImageDragElevationAnimation(
    isDraggedImage: Boolean,
    imageElevation: Animatable<Float, AnimationVector1D>,
    defaultElevation: Float,
    dragElevation: Float
) {
    LaunchedEffect(isDraggedImage) {
        val imageElevationAnimationTarget =
            if (isDraggedImage) dragElevation else defaultElevation
        imageElevation.animateTo(imageElevationAnimationTarget)
    }
}
