/*
 * Hosts one child view that the user can drag sideways and dismiss. The drag helper receives
 * touches through onInterceptTouchEvent and onTouchEvent, and computeScroll drives its settle and
 * fling animations frame by frame. While the child moves, onViewPositionChanged records whether
 * its center is more than a third of the width from the layout's center, and in which direction.
 * On release, a fast fling or a drag past that threshold sends the child off-screen; any other
 * release returns it to where the drag started. Once the drag state next becomes idle after a
 * completed swipe, dismissCallback is posted.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.sign

internal class SwipeDismissFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private val dragHelper: ViewDragHelper

    var dismissCallback: (() -> Unit)? = null

    /**
     * Set when the finger lifts and read later when the drag turns idle, so it decides whether
     * that idle transition dismisses.
     */
    private var isSwipeComplete: Boolean = false
    private var isOverDismissThreshold: Boolean = false
    /**
     * Sign of the center offset: -1 for left, 1 for right and 0 when centered; it multiplies the
     * width to pick the off-screen target.
     */
    private var swipeDirection: Int = 0
    private var initialLeft: Int = 0

    private var previousState = 0

    internal val swipeView: View?
        get() = getChildAt(0)

    init {
        dragHelper =
            ViewDragHelper.create(
                this,
                1f,
                object : ViewDragHelper.Callback() {
                    override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                        // Records the left edge of whichever child is tested, before the check, so
                        // a settle that does not dismiss can return the swiped child to its
                        // starting position.
                        initialLeft = child.left
                        return child === swipeView
                    }

                    override fun clampViewPositionHorizontal(
                        child: View,
                        left: Int,
                        dx: Int
                    ): Int {
                        return left
                    }

                    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                        // Pins the child vertically so that only horizontal movement is possible.
                        return paddingTop
                    }

                    override fun onViewPositionChanged(
                        changedView: View,
                        left: Int,
                        top: Int,
                        dx: Int,
                        dy: Int
                    ) {
                        // Example: a width of 900 with a full-width child at left 350 gives a
                        // center of 800 against 450, a difference of 350 > 300, so the threshold
                        // is crossed and the direction is +1.
                        val center: Int = changedView.width / 2 + left
                        val viewCenter: Int = width / 2
                        val difference: Int = center - viewCenter
                        isOverDismissThreshold = abs(difference) > width / 3
                        swipeDirection = difference.sign
                    }

                    override fun onViewDragStateChanged(state: Int) {
                        // Reacts only to the change into idle, which happens once a settle or
                        // fling animation ends, so the callback runs after the child has left the
                        // screen.
                        if (state != previousState && state == ViewDragHelper.STATE_IDLE) {
                            if (isSwipeComplete) {
                                swipeView?.post(dismissCallback?.let { callback -> Runnable { callback() } })
                            }
                        }
                        previousState = state
                    }

                    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                        val left: Int

                        // A fast horizontal fling dismisses regardless of the drag distance
                        if (abs(xvel) > 800) {
                            isSwipeComplete = true
                            // The fling target is chosen by the helper from the release velocity,
                            // bounded to -width..width horizontally with top fixed at paddingTop.
                            dragHelper.flingCapturedView(
                                -width,
                                paddingTop,
                                width,
                                paddingTop
                            )
                            postInvalidateOnAnimation()
                        } else {
                            isSwipeComplete = isOverDismissThreshold

                            // Example: with a width of 900 and a direction of -1 the child settles
                            // at -900, fully off the left edge; below the threshold it goes back
                            // to initialLeft.
                            left = if (isSwipeComplete) (width * swipeDirection) else initialLeft

                            val top: Int = paddingTop

                            // Returns true only when movement is still needed, and in that case an
                            // animation frame is requested.
                            if (dragHelper.settleCapturedViewAt(left, top)) {
                                postInvalidateOnAnimation()
                            }
                        }
                    }

                    // A nonzero horizontal range lets the helper treat sideways drags as
                    // capturable motion.
                    override fun getViewHorizontalDragRange(child: View): Int {
                        return width
                    }
                })
    }

    override fun computeScroll() {
        // Advances the running settle or fling by one step and keeps requesting frames until it
        // finishes.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        super.onTouchEvent(event)
        // Consumes every event so the helper keeps receiving the rest of the gesture.
        return true
    }
}
