/*
 * Base ViewGroup for showing one canvas page, with the page, its size, the CanvasView that draws
 * it and a readiness flow all supplied by subclasses. setCallback sends CanvasView's click, drop
 * and gesture listeners to one CanvasPageCallback and also stores the slot-drag-end handler.
 * onDragEvent accepts clipart and canvas-image drags and turns the drop point into fractions of
 * the view size. It then hands the drop to CanvasView's listeners, which reach the callback only
 * after setCallback has run. Before that, the listeners are called null-safely and the drag-end
 * handler does nothing.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.ViewGroup

import androidx.annotation.Keep

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.common.config.isMimeTypeCanvasImage
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.ui.util.pointInViewDefault

import kotlinx.coroutines.flow.Flow

/**
 * Implement this base-class to implement a simple view for one page of a canvas.
 */
abstract class CanvasPageView<P: CanvasPage<P>>(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    // Inheritors should offer a "page" with the same generic type
    abstract val page: CanvasPage<P>?
    abstract val totalPageSize: SizeF?
    abstract val canvasView: CanvasView
    abstract val isReady: Flow<Boolean>
    /**
     * Stays a no-op until setCallback replaces it.
     */
    private var onSlotDragEnd: () -> Unit = {}

    // Subclasses may reject drops at certain locations
    open fun acceptDropLocation(event: DragEvent): Boolean {
        return true
    }

    /**
     * Divides the x position by the view width, so 540 px in a 1080 px view gives 0.5. Subclasses
     * may override this to map x differently.
     */
    open fun getDragEventXCoord(event: DragEvent) = event.x.toDouble() / width

    /**
     * Handles drag-and-drop of cliparts and pool images, forwarding drops to the [CanvasView] listeners.
     */
    final override fun onDragEvent(event: DragEvent): Boolean {
        // Under Android's drag rules, returning true for ACTION_DRAG_STARTED signs this view up
        // for the later events of that drag, including the drop and the end.
        return when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Only the first MIME type of the clip description decides whether the drag is
                // accepted.
                val mimeType = event.clipDescription.getMimeType(0)
                when {
                    mimeType == "clipart" -> true
                    isMimeTypeCanvasImage(mimeType!!) -> true
                    else -> false
                }
            }
            DragEvent.ACTION_DROP -> {
                val mimeType = event.clipDescription.getMimeType(0)
                // Both coordinates are computed before the location check, so they cover the whole
                // view, not just an accepted area.
                val xCoord = this.getDragEventXCoord(event)
                val yCoord = event.y.toDouble() / this.height
                // A rejected location reports the drop as not consumed.
                if (!this.acceptDropLocation(event)) return false
                // A MIME type other than the two handled cases still reports the drop as consumed,
                // without calling any listener.
                when {
                    mimeType == "clipart" -> {
                        // The clipart id travels in the clip description label. A label that is
                        // not a number gives null, which means no listener call, no haptic
                        // feedback and a false result.
                        val clipartId = event.clipDescription.label.toString().toLongOrNull()
                        clipartId?.let {
                            canvasView.clipartDroppedListener?.invoke(it, xCoord, yCoord)
                            hapticFeedback(HapticFeedbackPattern.ACCEPT)
                        }
                        clipartId != null
                    }
                    mimeType!! == "unused_pool_image" || mimeType == "used_pool_image" -> {
                        val assetId =
                            event.clipData.takeIf { it.itemCount > 1 }?.let { it.getItemAt(1).text.toString() }
                        assetId?.let {
                            canvasView.imageDroppedListener?.invoke(it, xCoord, yCoord)
                            hapticFeedback(HapticFeedbackPattern.ACCEPT)
                        }
                        assetId != null
                    }
                    else -> true
                }
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                // Runs for every drag this view accepted at ACTION_DRAG_STARTED, whether the drop
                // succeeded or not.
                this.onSlotDragEnd()
                false
            }
            else -> false
        }
    }

    fun setCallback(callback: CanvasPageCallback) {
        canvasView.apply {
            setOnClickListener {
                // A tap on the canvas is ignored while no page is set.
                page?.let { page ->
                    callback.onPageClick(page.id)
                }
            }
            slotClickListener = callback::onSlotClick
            clipartClickListener = callback::onClipartClick
            textClickListener = callback::onTextClick
            lineClickListener = callback::onLineClick
            // Swaps the argument order from (id, x, y) to the callback's (x, y, id).
            clipartDroppedListener = { clipartId, x, y -> callback.onClipartDrop(x, y, clipartId) }
            imageDroppedListener = callback::onImageDrop
            elementDragFinishedListener = callback::onElementDragFinish
            elementScaleListener = callback::onElementScale
            elementRotationFinishedListener = callback::onElementRotateFinish
            elementMultiTouchStartedListener = callback::onElementMultitouchStart
        }
        onSlotDragEnd = callback::onSlotDragEnd
    }

    @Keep
    override fun pointInView(x: Float, y: Float, slop: Float): Boolean {
        // The view only counts a point as inside itself while it is selected. Otherwise the
        // default hit test is skipped entirely.
        return isSelected && pointInViewDefault(x, y, slop)
    }
}
