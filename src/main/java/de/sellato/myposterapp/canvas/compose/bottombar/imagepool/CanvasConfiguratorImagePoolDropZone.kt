/*
 * Shows a dashed, centred drop target for page images that fades with isVisible and springs
 * slightly larger while a drag hovers over it. Only drags whose clip description lists the
 * "page_image" mime type are offered to it. On drop, it reads the page ID and image ID from the
 * clip data, passes them to callback.onImageDrop and plays an accept haptic. Drag start, enter,
 * exit and end events are reported through onDragStateChange, and the local hover flag drives the
 * scale animation.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.imagepool

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.draganddrop.dragAndDropTarget
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.draganddrop.mimeTypes
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorImagePoolTabCallback
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.modifiers.dashedBorder
import de.sellato.myposterapp.core.ui.compose.theme.SellatoShapeTokens
import de.sellato.myposterapp.core.ui.compose.toPx
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CanvasConfiguratorImagePoolDropZone(
    isVisible: Boolean,
    callback: CanvasConfiguratorImagePoolTabCallback,
    onDragStateChange: (isDragging: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val view = LocalView.current
    // The alpha animates between 0 and 1 inside graphicsLayer, so a hidden zone keeps its place in
    // the layout and is only made invisible.
    val dropZoneAlpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        label = "ImagePoolDropZoneAlpha",
    )
    var hover by remember { mutableStateOf(false) }
    // The low damping ratio of 0.2 makes the 1.0 to 1.05 scale step overshoot and bounce before it
    // settles.
    val dropZoneScale by animateFloatAsState(
        targetValue = if (hover) 1.05f else 1f,
        animationSpec = spring(
            dampingRatio = 0.2f,
        ),
        label = "CanvasConfiguratorImagePoolTabDropArea",
    )
    val dropZoneModifier = modifier
        .graphicsLayer {
            this.alpha = dropZoneAlpha
            scaleX = dropZoneScale
            scaleY = dropZoneScale
        }
        .dragAndDropTarget(
            shouldStartDragAndDrop = { event ->
                event.mimeTypes().contains("page_image")
            },
            target = object : DragAndDropTarget {
                // The clip data is read by position: item 1 holds the page ID and item 2 holds the
                // image ID, while item 0 is not read here.
                override fun onDrop(event: DragAndDropEvent): Boolean {
                    val dragEvent = event.toAndroidDragEvent()
                    // The item count is checked before each read so that short clip data gives
                    // null instead of an out-of-range read. For example, a count of 3 yields both
                    // IDs, while a count of 2 yields only the page ID and the drop is rejected.
                    val imageId = if (dragEvent.clipData.itemCount > 2) {
                        dragEvent.clipData.getItemAt(2).text.toString()
                    } else {
                        null
                    }
                    val pageId = if (dragEvent.clipData.itemCount > 1) {
                        dragEvent.clipData.getItemAt(1).text.toString()
                    } else {
                        null
                    }

                    // A drop is accepted only when a page ID and an image ID were found. The
                    // returned value tells the drag source whether the drop was taken.
                    val didDrop = pageId != null && imageId != null
                    if (didDrop) {
                        // The image ID text must parse as a Long for the callback to receive it.
                        callback.onImageDrop(imageId.toString().toLong(), pageId.toString())

                        view.hapticFeedback(HapticFeedbackPattern.ACCEPT)
                    }

                    return didDrop
                }

                // Only the end of the whole drag reports false, which also clears any hover that
                // is still set.
                override fun onEnded(event: DragAndDropEvent) {
                    onDragStateChange(false)
                    hover = false
                }

                override fun onEntered(event: DragAndDropEvent) {
                    onDragStateChange(true)
                    hover = true

                    view.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }

                override fun onExited(event: DragAndDropEvent) {
                    // Leaving the zone still reports true because the drag goes on elsewhere, and
                    // only the hover scale is reset.
                    onDragStateChange(true)
                    hover = false

                    view.hapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }

                // The start of any matching drag reports true even before it reaches the zone.
                override fun onStarted(event: DragAndDropEvent) = onDragStateChange(true)
            },
        )
        .background(MaterialTheme.colors.primary.copy(alpha = 0.05f), RectangleShape)

    val primaryColor = MaterialTheme.colors.primary
    // The corner radius is converted to pixels because CornerRadius takes pixel values for the
    // dashed border.
    val cornerRadius = SellatoShapeTokens.LargeCornerRadius.toPx()
    val borderRadius = CornerRadius(cornerRadius, cornerRadius)

    Box(
        modifier = dropZoneModifier.dashedBorder(1.dp, borderRadius, primaryColor),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            LocalTranslations.current.get("configurator.editPage.imagePoolDropArea"),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )
    }
}
