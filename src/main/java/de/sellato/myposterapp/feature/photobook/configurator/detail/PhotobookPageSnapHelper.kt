/*
 * Snaps a vertical page list so that the page nearest the middle of the visible content area is
 * centred. Distances are measured against the space left between the parent fragment's toolbar and
 * bottom sheet, and only views of type 2 count as pages. `snapToPosition` sets
 * `disabledForForcedScroll` and retries each frame until the target view exists. While that flag
 * is set, both snap hooks return no target. A scroll listener clears the flag on idle or drag.
 * `findSnapView` also reports each centre view to an optional listener.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.appbar.MaterialToolbar
import de.sellato.myposterapp.feature.photobook.R
import kotlin.math.abs

/**
 * Snap helper that aligns pages to the center of the visible content area.
 *
 * The RecyclerView can't immediately snap with [snapToPosition] to a view that isn't laid out
 * yet. This is why it scrolls to that position first and performs the snapping one frame later.
 *
 * While such a forced scroll is running, [findTargetSnapPosition] and [findSnapView] don't snap,
 * as that would interfere with the forced scroll. Normal snapping resumes as soon as the
 * RecyclerView goes idle or the user starts dragging.
 */
class PhotobookPageSnapHelper(
    private val recyclerView: RecyclerView,
    private val photobookDetailFragment: PhotobookDetailFragment
) : SnapHelper() {

    /**
     * Created on the first `getHelper` call as a vertical helper and reused for later layout
     * managers.
     */
    private var orientationHelper: OrientationHelper? = null

    /**
     * Public and mutable; set by `snapToPosition` and cleared only by the scroll listener below.
     */
    var disabledForForcedScroll = false

    private var snapViewFoundListener: ((View) -> Unit)? = null

    /**
     * Registered directly on the RecyclerView rather than through attachment, so the flag is still
     * cleared while the helper is disabled.
     */
    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (disabledForForcedScroll && (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    disabledForForcedScroll = false
                }
            }
        })
    }

    /**
     * Invoked from `findSnapView` every time a centre page is found, which can happen repeatedly
     * for the same page.
     */
    fun setSnapViewFoundListener(listener: ((View) -> Unit)?) {
        snapViewFoundListener = listener
    }

    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            attachToRecyclerView(recyclerView)
        } else {
            attachToRecyclerView(null)
        }
    }

    /**
     * Horizontal distance is always 0; the vertical one is the signed offset of the view's centre
     * from the content centre.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray = intArrayOf(0, distanceToCenter(targetView, getHelper(layoutManager)))

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager.itemCount == 0 || disabledForForcedScroll) {
            return RecyclerView.NO_POSITION
        }

        val centerView = findCenterView(layoutManager) ?: return RecyclerView.NO_POSITION

        val currentPosition = layoutManager.getPosition(centerView)
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }

        // Positive velocity looks at the next page; zero or negative velocity looks at the
        // previous one.
        val nextCenterView = if (velocityY > 0) {
            layoutManager.findViewByPosition(currentPosition + 1)
        } else {
            layoutManager.findViewByPosition(currentPosition - 1)
        }

        if (nextCenterView != null) {
            val distanceToNextPosition = abs(distanceToCenter(nextCenterView, getHelper(layoutManager)))
            // The velocity must be at least 3 per pixel of distance to the neighbour, e.g.
            // distance 400 needs velocity 1200 (ratio 3.0), while 1100 (2.75) stays on the current
            // page.
            val fastEnoughForNextPageP = !(abs(velocityY).toDouble() / distanceToNextPosition < 3)

            // Even a fast fling advances only when the current centre page is selected.
            return if (fastEnoughForNextPageP && centerView.isSelected) {
                if (velocityY > 0) currentPosition + 1 else currentPosition - 1
            } else {
                currentPosition
            }
        }

        // If the neighbour is not laid out, the list stays on the current page.
        return currentPosition
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Returning null means no snap correction is applied while a forced scroll runs.
        if (disabledForForcedScroll) return null

        return findCenterView(layoutManager)?.also { view ->
            snapViewFoundListener?.invoke(view)
        }
    }

    fun snapToPosition(position: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val view = layoutManager.findViewByPosition(position)
        // Set before the view check, so every retry and the final smooth scroll run with normal
        // snapping suppressed.
        disabledForForcedScroll = true

        if (view == null) {
            // Jumps to the position first and repeats on the next frame, once the view should be
            // laid out.
            layoutManager.scrollToPosition(position)
            recyclerView.post {
                snapToPosition(position)
            }
        } else {
            val snapDistance = calculateDistanceToFinalSnap(layoutManager, view)
            // A view that is already centred triggers no scroll.
            if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
            }
        }
    }

    private fun getHelper(manager: RecyclerView.LayoutManager): OrientationHelper =
        orientationHelper ?: OrientationHelper.createVerticalHelper(manager).also { orientationHelper = it }

    private fun distanceToCenter(view: View, helper: OrientationHelper): Int {
        // A detached fragment makes every view count as centred.
        if (!photobookDetailFragment.isAdded) return 0

        val center = helper.getDecoratedStart(view) + helper.getDecoratedMeasurement(view) / 2

        // Calculate the distance from the center of the content part between the toolbar and the
        // bottom sheet.

        val heightBottomSheetOpening = photobookDetailFragment.photobookFragment
            .view!!
            .findViewById<LinearLayout>(R.id.bottomSheet)
            .height

        // Half of the content height, e.g. (2000 - toolbar 200 - bottom sheet 400) / 2 = 700.
        val remainingSpaceBottom = (
            photobookDetailFragment.photobookFragment
                .requireView()
                .height -
                photobookDetailFragment.photobookFragment
                    .view!!
                    .findViewById<MaterialToolbar>(R.id.toolbar)
                    .height -
                heightBottomSheetOpening
            ) / 2

        // Positive when the view's centre lies below that line, giving a downward snap scroll.
        return center - remainingSpaceBottom
    }

    private fun findCenterView(
        manager: RecyclerView.LayoutManager
    ): View? {
        val recyclerViewHeight = recyclerView.height

        // Take the bottom sheet's height into account
        val bottomSheetHeight = photobookDetailFragment.photobookFragment
            .view!!
            .findViewById<LinearLayout>(R.id.bottomSheet)
            .height

        // Unlike `distanceToCenter`, this uses the RecyclerView's own height minus the bottom
        // sheet, e.g. (1800 - 400) / 2 = 700.
        val recyclerViewMid = (recyclerViewHeight - bottomSheetHeight) / 2
        val count = manager.childCount

        var closestChild: View? = null
        var absClosest = Int.MAX_VALUE

        for (i in 0 until count) {
            val child = manager.getChildAt(i) ?: continue

            // View type 2 are the pages
            val onlyCheckPages = manager.getItemViewType(child) == 2

            // Header, footer and other item types are skipped, so the result is null when no page
            // child is attached.
            if (!onlyCheckPages) continue

            val childMeasuredHeight = child.height
            val childMid = childMeasuredHeight / 2
            val distanceTop = child.top + childMid

            val absDistanceTop = abs(recyclerViewMid - distanceTop)

            // The strict comparison keeps the earlier child on a tie.
            if (absDistanceTop < absClosest) {
                absClosest = absDistanceTop
                closestChild = child
            }
        }
        return closestChild
    }
}
