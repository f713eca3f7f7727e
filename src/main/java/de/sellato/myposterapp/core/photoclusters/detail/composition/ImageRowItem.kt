/*
 * Renders one row of square image tiles in a lazy list and lets the user long-press and drag a
 * tile. Drag state is remembered per row: the dragged image id, the accumulated pointer offset,
 * and the row's position in its parent taken from layout. While dragging, the tile is shifted by
 * the accumulated offset and raised by z-index and an animated elevation. Its vertical position
 * relative to the row's parent is reported on every move. On drag end that position goes to the
 * drop callback and the state is reset. Short rows are padded with a weighted spacer so tiles keep
 * the column width.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.toPx

/**
 * Passed as a lazy item content lambda and called with a row index into items; callers supply the
 * drag, drop and click callbacks that receive positions in the row parent's pixel space.
 */
internal class ImageRowItem(
    private val items: List<List<PhotoClusterImage>>,
    private val itemSpacing: Dp,
    private val columns: Int,
    private val onImageDragStart: () -> Unit,
    private val onImageDrop: (PhotoClusterImage, Float) -> Unit,
    private val onImageDragPositionChange: (Float) -> Unit,
    private val onImageClick: (PhotoClusterImage) -> Unit,
    private val columnWidth: Int
) :
    @Composable (LazyItemScope.(Int) -> Unit) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        val rowItems = items[index]
        // Id of the tile being dragged in this row; drag end and cancel clear it so that no tile
        // matches.
        var draggedImageId by remember { mutableStateOf("") }
        var dragOffsetX by remember { mutableStateOf(0.0f) }
        var dragOffsetY by remember { mutableStateOf(0.0f) }
        var dragYInColumn by remember { mutableStateOf(0.0f) }
        // Row offset inside its parent, captured during layout while one of its images is dragged;
        // while it is null, onDrag adds 0 for it.
        var rowPositionOnStartDrag by remember { mutableStateOf<Offset?>(null) }

        val rowHasDraggedItem = rowItems.any { it.id == draggedImageId }
        // The row is raised only while the horizontal drag offset is nonzero, so the dragged tile
        // draws over neighbouring rows; a purely vertical drag leaves it at 0.
        val rowZIndex = if (dragOffsetX != 0.0f) 1f else 0f

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = itemSpacing)
                .zIndex(rowZIndex)
                .onGloballyPositioned {
                    // Only the row holding the dragged image records its position, and it does so
                    // again each time layout reports one.
                    if (rowHasDraggedItem) {
                        // Falls back to the origin when the row has no parent coordinates.
                        rowPositionOnStartDrag = it.parentLayoutCoordinates?.localPositionOf(it, Offset.Zero) ?: Offset.Zero
                    }
                },
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Top
        ) {
            rowItems.forEach { image ->
                key(image.id) {
                    val dragging = image.id == draggedImageId
                    val itemX = if (dragging) dragOffsetX.toDp() else 0.dp
                    val itemY = if (dragging) dragOffsetY.toDp() else 0.dp
                    // Only the dragged tile takes the row's z-index, so it draws above its
                    // siblings in the row.
                    val itemZIndex = if (dragging) rowZIndex else 0f
                    // Elevations are kept in pixels for the Animatable and converted back to dp
                    // when handed to Surface.
                    val itemDefaultElevation = 0.dp.toPx()
                    val itemDraggedElevation = 4.dp.toPx()
                    // Remembered inside key(image.id), so each image keeps its own animation when
                    // the row's images change.
                    val elevation = remember { Animatable(itemDefaultElevation) }
                    ImageDragElevationAnimation(
                        isDraggedImage = dragging,
                        imageElevation = elevation,
                        defaultElevation = itemDefaultElevation,
                        dragElevation = itemDraggedElevation
                    )
                    Surface(
                        onClick = { onImageClick(image) },
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .offset(x = itemX, y = itemY)
                            .zIndex(itemZIndex)
                            .pointerInput(image.id) {
                                // Drag begins after a long press. Start zeroes the offsets before
                                // notifying the caller, end passes the last column position to
                                // onImageDrop before clearing state, and cancel clears state
                                // without a drop. Each move adds the delta to the offsets and
                                // reports pointer y + row y + accumulated y. For example, pointer
                                // 40, row 300 and accumulated offset 60 report 400.
                                detectDragGesturesAfterLongPress(
                                    onDragStart = {
                                        draggedImageId = image.id
                                        dragOffsetX = 0.0f
                                        dragOffsetY = 0.0f
                                        dragYInColumn = 0.0f
                                        onImageDragStart()
                                    },
                                    onDragEnd = {
                                        onImageDrop(image, dragYInColumn)
                                        draggedImageId = ""
                                        dragOffsetX = 0.0f
                                        dragOffsetY = 0.0f
                                        dragYInColumn = 0.0f
                                    },
                                    onDragCancel = {
                                        draggedImageId = ""
                                        dragOffsetX = 0.0f
                                        dragOffsetY = 0.0f
                                        dragYInColumn = 0.0f
                                    },
                                    onDrag = { change, dragAmount ->
                                        dragOffsetX += dragAmount.x
                                        dragOffsetY += dragAmount.y
                                        // Vertical pointer position relative to the parent of the row
                                        dragYInColumn = change.position.y + (rowPositionOnStartDrag?.y
                                            ?: 0.0f) + dragOffsetY
                                        onImageDragPositionChange(dragYInColumn)
                                    }
                                )
                            },
                        elevation = elevation.value.toDp()
                    ) {
                        ImageSelectionItem(image, columnWidth, image.isSelected)
                    }
                }
            }
            // A short row gets a spacer weighted by the number of missing tiles. For example, 2
            // images in 4 columns give the spacer weight 2, so each tile still takes a quarter of
            // the width.
            if (rowItems.size < columns) {
                Spacer(
                    modifier = Modifier
                        .weight((columns - rowItems.size).toFloat())
                        .background(color = Color.Red)
                )
            }
        }
    }
}
