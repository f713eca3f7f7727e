/*
 * Shows one canvas page as a hosted Android view with its name as a caption below, and sizes page
 * items from a given width. Tapping the page reports its id to the callback. Each time the update
 * block runs, the view gets the current selection, callback and elevation, and every slot of the
 * loaded canvas is rewired for dragging its photo out and for taking drops, so the listeners
 * follow the latest page data and callback.
 */
package de.sellato.myposterapp.canvas.compose

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.ui.util.DragHelper
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageView

@Composable
fun <V : CanvasPageView<*>> CanvasConfiguratorPageItem(
    pageViewFactory: (Context) -> V,
    pageViewUpdate: (V) -> Unit,
    pageName: @Composable RowScope.() -> Unit,
    page: CanvasPage<*>,
    selected: Boolean,
    resetDisabled: Boolean,
    elevated: Boolean,
    modifier: Modifier,
    callback: CanvasPageCallback,
) {
    // Max intrinsic width makes the column as wide as its widest child, so the caption row, which
    // fills the width, lines up with the page.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weight 1 without fill lets the page take the column's spare height but stay smaller when
        // it needs less, leaving room for the caption; the click uses no indication, so a tap
        // shows no ripple.
        AndroidView(
            factory = pageViewFactory,
            modifier =
                Modifier.weight(1f, false)
                    .let {
                        // Only one shadow is drawn: this Compose shadow when elevated, otherwise
                        // the view's own elevation set in update, which is zeroed when elevated.
                        if (elevated) {
                            it.shadow(dimensionResource(id = R.dimen.section_elevation))
                        } else {
                            it
                        }
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        callback.onPageClick(page.id)
                    },
            onReset =
                if (resetDisabled) {
                    // A null onReset stops Compose from reusing this view for another item, while
                    // a non-null one allows reuse.
                    null
                } else {
                    { view -> }
                },
            update = { view ->
                if (!elevated) {
                    view.elevation = view.context.getDimenF(R.dimen.section_elevation)
                } else {
                    view.elevation = 0f
                }
                pageViewUpdate(view)
                view.setSelected(selected)
                view.setCallback(callback)
                val canvasView = view.canvasView
                val pageId = page.id
                val canvas = canvasView.data?.canvas
                if (canvas != null) {
                    // Slots holding a photo can be long-pressed to drag it; background slots accept no drops.
                    for (slotView in canvasView.slotViews) {
                        // Either lookup may be null when the slot has no data or no photo; such
                        // slots go to the else branch.
                        val slot = slotView.data?.slot
                        val image = slot?.photo?.image
                        if (slot != null && image != null && !slot.style.hasBackground) {
                            val dragHelper =
                                DragHelper(
                                    slotView,
                                    image.instanceId,
                                    slot.id.toString(),
                                    "page_image",
                                    null,
                                    null,
                                )
                            slotView.setOnLongClickListener {
                                callback.onSlotDragStart()
                                dragHelper.startDrag()
                            }
                        } else {
                            // Update runs again on later recompositions, so a slot that lost its
                            // photo or became a background must drop the listener from an earlier
                            // pass; setting a null listener leaves the view long-clickable, so
                            // that flag is cleared too.
                            slotView.setOnLongClickListener(null)
                            slotView.isLongClickable = false
                        }
                        // The drop check looks only at the background style, so an empty slot
                        // still takes drops, while a background slot takes none, photo or not.
                        if (slot?.style?.hasBackground == true) {
                            slotView.setOnDragListener(null)
                        } else {
                            slotView.setOnDragListener(slotViewDragListener(slotView, canvasView, canvas, pageId, callback))
                        }
                    }
                }
            },
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            ProvideTextStyle(
                value = MaterialTheme.typography.caption
            ) {
                pageName()
            }
        }
    }
}

@Composable
fun canvasPageSize(width: Dp): Modifier {
    // Example: width 215 dp gives 100 dp, and the minimum is that value capped at the max-min
    // dimen; the maximum is the width minus the item spacing dimen, so a page is never taller than
    // it is wide.
    val calculatedHeight = width / 2.15f
    val maxHeight = dimensionResource(id = R.dimen.canvas_page_item_max_min_height)
    val minHeight = if (calculatedHeight > maxHeight) maxHeight else calculatedHeight
    val targetMaxHeight = width - dimensionResource(id = R.dimen.canvas_page_item_spacing)
    return Modifier.heightIn(min = minHeight, max = targetMaxHeight)
}
