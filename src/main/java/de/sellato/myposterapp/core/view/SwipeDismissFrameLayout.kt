/*
 * Lets the user drag the first child sideways and calls dismissCallback once it has been swiped
 * away. Touch events go to a ViewDragHelper, whose callback tracks the child's distance from
 * centre while it moves and, on release, flings or settles it to a final left. computeScroll
 * drives that animation, and the callback is posted when the helper returns to idle after a
 * completed swipe.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.sign

class SwipeDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var dismissCallback: (() -> Unit)? = null

    /**
     * Only this child can be captured; it is null when the layout has no children.
     */
    private val swipeView
        get() = getChildAt(0)

    /**
     * Recomputed on every move and read on release.
     */
    private var isOverDismissThreshold: Boolean = false
    private var swipeDirection: Int = 0
    private var isSwipeComplete: Boolean = false
    /**
     * Lets onViewDragStateChanged act only on a change of state, not on a repeated one.
     */
    private var previousState: Int = 0
    /**
     * Settle target when a drag ends short of the threshold.
     */
    private var initialLeft: Int = 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Recorded before the identity check, so it is set even for a view that is not
            // captured.
            initialLeft = child.left
            return child === swipeView
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return width
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // No horizontal clamp, so the child can travel past either edge.
            return left
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // The vertical position is always pinned to the top padding.
            return paddingTop
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int, top: Int,
            dx: Int, dy: Int
        ) {
            val childCenterX: Int = left + changedView.width / 2
            val parentCenterX: Int = this@SwipeDismissFrameLayout.width / 2
            val distanceFromCenter: Int = childCenterX - parentCenterX
            // Example: layout 900 px wide, child 900 px at left 350 gives child centre 800 and
            // parent centre 450. The distance of 350 exceeds the threshold of 300, so the child is
            // over the threshold with direction +1.
            val dismissThreshold = width / 3
            isOverDismissThreshold = abs(distanceFromCenter) > dismissThreshold
            swipeDirection = distanceFromCenter.sign
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // xvel is in pixels per second; a fast enough release counts as a swipe however short
            // the drag was.
            val isHorizontalFling = abs(xvel) > 800
            if (isHorizontalFling) {
                isSwipeComplete = true
            } else {
                isSwipeComplete = isOverDismissThreshold
            }
            val finalLeft = when {
                isHorizontalFling -> -width
                // Example: width 900 and direction -1 give -900, fully off the left edge.
                isOverDismissThreshold -> width * swipeDirection
                else -> initialLeft
            }
            when {
                isHorizontalFling -> {
                    dragHelper.flingCapturedView(finalLeft, paddingTop, width, paddingTop)
                    postInvalidateOnAnimation()
                }
                // settleCapturedViewAt returns true while movement remains, so a frame is
                // requested to keep computeScroll running.
                dragHelper.settleCapturedViewAt(finalLeft, paddingTop) -> postInvalidateOnAnimation()
            }
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state != previousState && state == ViewDragHelper.STATE_IDLE && isSwipeComplete) {
                swipeView?.post(dismissCallback?.let { callback -> Runnable { callback() } })
            }
            previousState = state
        }
    })

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        super.onTouchEvent(event)
        // Returning true keeps this view receiving the rest of the gesture.
        return true
    }

    override fun computeScroll() {
        // Each frame advances the settle; frames stop being requested once it reports done.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }
}
