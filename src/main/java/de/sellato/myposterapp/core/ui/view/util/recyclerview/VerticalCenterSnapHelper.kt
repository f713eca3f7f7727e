/*
 * Snaps a vertical RecyclerView so that the child of view type 2 nearest a caller-supplied
 * vertical line settles on that line. findCenterView picks that child,
 * calculateDistanceToFinalSnap turns its offset into a scroll delta through distanceToCenter, and
 * findTargetSnapPosition can move one item further on a strong fling. snapToPosition scrolls in
 * code and sets disabledForForcedScroll, which stops both finders from returning a target until
 * the scroll listener sees the list go idle or start dragging. Once the fragment is no longer
 * added, findCenterView returns null and distanceToCenter returns 0.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.core.util.doOnLayouted

import kotlin.math.abs
import kotlin.math.min

class VerticalCenterSnapHelper(
    fragment: Fragment,
    recyclerView: SellatoRecyclerView,
    private val verticalCenterProvider: () -> Int
) : SnapHelper() {
    private val fragment: Fragment = fragment
    private val recyclerView: RecyclerView = recyclerView
    private var orientationHelper: OrientationHelper? = null
    /**
     * Called from findSnapView each time a snap candidate is found, before the snap scroll starts.
     */
    var snapViewFoundListener: ((View) -> Unit)? = null
    /**
     * Caps the child height used in distanceToCenter, so tall items line up by a virtual centre
     * that sits nearer their top.
     */
    var maxItemHeight: Int? = null
    /**
     * Only children of this view type can be snap targets.
     */
    val targetViewType: Int = 2
    /**
     * Set by snapToPosition; while it is true, both finders return no target, so snapping does not
     * fight the scroll started in code.
     */
    private var disabledForForcedScroll = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Idle means the forced scroll ended and dragging means the user took over; settling
            // states leave the flag set.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only reset when user starts or forces an end
                if (disabledForForcedScroll && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) disabledForForcedScroll =
                    false
            }
        })
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        out[0] = 0
        // The helper is created lazily from the first layout manager seen and reused after that;
        // the horizontal delta is always 0.
        if (orientationHelper == null) orientationHelper = OrientationHelper.createVerticalHelper(
            layoutManager
        )
        out[1] = distanceToCenter(targetView, orientationHelper!!)
        return out
    }


    /**
     * Disabling detaches by attaching to null; enabling attaches again to the list given in the
     * constructor.
     */
    fun setEnabled(enabled: Boolean) {
        if (enabled) attachToRecyclerView(recyclerView) else attachToRecyclerView(null)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (disabledForForcedScroll) return null
        val centerView = findCenterView(layoutManager)
        if (centerView != null) snapViewFoundListener?.invoke(centerView)
        return centerView
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager.itemCount == 0 || disabledForForcedScroll) {
            return RecyclerView.NO_POSITION
        }
        val centerView = findCenterView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(centerView)
        val targetPosition = if (position == RecyclerView.NO_POSITION) {
            RecyclerView.NO_POSITION
        } else {
            // The neighbour in the fling direction; a positive velocityY leads toward higher
            // positions.
            val preItemPos = if (velocityY > 0) position + 1 else position - 1
            val preItem = layoutManager.findViewByPosition(preItemPos)
            // If that neighbour is not laid out, the snap stays on the current centre item.
            if (preItem == null) {
                return position
            }
            val distance =
                Math.abs(distanceToCenter(preItem, orientationHelper ?: OrientationHelper.createVerticalHelper(layoutManager).also { orientationHelper = it }))
            // Velocity per pixel of the neighbour's distance to the line; at 3.0 or more, and only
            // while the centre view is selected, the fling moves one item. Example: velocityY 1200
            // and distance 300 give 4.0, so the target is position + 1.
            val force = Math.abs(velocityY).toDouble() / distance
            val isCenterSelected = centerView.isSelected
            if (!(force < 3.0) && isCenterSelected) {
                if (velocityY > 0) position + 1 else position - 1
            } else {
                position
            }
        }
        return targetPosition
    }

    /**
     * Smooth-scrolls straight to the target when it is laid out; otherwise it jumps to an item at
     * most two positions short of the target, aligns that item, then smooth-scrolls the rest by
     * item height.
     */
    fun snapToPosition(targetPosition: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val targetView = layoutManager.findViewByPosition(targetPosition)
        disabledForForcedScroll = true
        if (targetView == null) {
            val centerView = findCenterView(layoutManager)
                ?: return
            val position = layoutManager.getPosition(centerView)
            if (position == RecyclerView.NO_POSITION) return
            val directionMultiplier: Int
            val intermediatePosition: Int
            if (position < targetPosition) {
                directionMultiplier = 1
                // Example: centre at 10 and target 20 give an intermediate position of 18,
                // followed by a downward smooth scroll of 2 item heights.
                intermediatePosition = targetPosition - min(2, abs(position - targetPosition))
            } else {
                directionMultiplier = -1
                intermediatePosition = targetPosition + min(2, abs(position - targetPosition))
            }
            // Jump close to the target first, then smooth scroll the remaining items.
            recyclerView.doOnLayouted { layoutManager.scrollToPosition(intermediatePosition) }
            recyclerView.run {
                post {
                    // If the intermediate item is not laid out yet, the whole procedure is retried
                    // from a later frame.
                    val intermediateView = findViewHolderForAdapterPosition(intermediatePosition)?.itemView
                    if (intermediateView == null) {
                        snapToPosition(targetPosition)
                    } else {
                        val event = calculateDistanceToFinalSnap(layoutManager, intermediateView)
                        // Aligns the intermediate item to the line at once, so the smooth scroll
                        // starts from a snapped position.
                        scrollBy(event[0], event[1])
                        // The distance assumes the remaining items have the same height as the
                        // intermediate item.
                        post { smoothScrollBy(0, intermediateView.height * directionMultiplier * min(2, abs(position - targetPosition))) }
                    }
                }
            }
        } else {
            val snapDistance = calculateDistanceToFinalSnap(layoutManager, targetView)
            // Skips the scroll when the target is already aligned.
            if (snapDistance[0] != 0 || snapDistance[1] != 0) recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
        }
    }


    /**
     * Scans the attached children linearly, measuring each centre as top plus half its height
     * without decorations; on a tie, the earlier child is kept.
     */
    private fun findCenterView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!fragment.isAdded) return null
        val verticalCenter = verticalCenterProvider()
        val layoutChildCount = layoutManager.childCount
        var closestChildView: View? = null
        var smallestDistanceToCenter = Int.MAX_VALUE
        for (index in 0 until layoutChildCount) {
            val child = layoutManager.getChildAt(index) ?: continue
            val childViewType = layoutManager.getItemViewType(child)
            if (targetViewType == childViewType) {
                val distanceToVertical = abs(verticalCenter - (child.top + child.height / 2))
                if (distanceToVertical < smallestDistanceToCenter) {
                    smallestDistanceToCenter = distanceToVertical
                    closestChildView = child
                }
            }
        }
        return closestChildView
    }

    /**
     * A positive result means the child's capped centre is below the line, so scrolling by it
     * lifts the child onto the line. Example: start 100, height 400 capped to 300, line at 200:
     * 100 + 150 - 200 = 50.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper): Int {
        if (!fragment.isAdded) return 0
        val childStart = helper.getDecoratedStart(targetView)
        var childHeight = helper.getDecoratedMeasurement(targetView)
        val maxHeight = maxItemHeight ?: Int.MAX_VALUE
        if (childHeight > maxHeight) childHeight = maxHeight
        val containerCenter: Int = verticalCenterProvider()
        val childCenter = childStart + childHeight / 2
        return childCenter - containerCenter
    }
}
