/*
 * Limits a bottom sheet's dragging to touches that land inside the views listed in
 * draggableChildViews. Touch handling is passed on only while dragging or when the touch falls
 * inside a listed view. Nested scrolls and flings are accepted only from listed targets, and the
 * sheet ignores pre-scroll and stop events entirely.
 */
package de.sellato.myposterapp.core.ui.util.animation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.roundToInt

class ConfigurableDragBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * A null list keeps the default bottom sheet handling, while an empty list blocks new drags
     * and every nested scroll.
     */
    var draggableChildViews: List<View>? = null

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, view: V, event: MotionEvent): Boolean {
        // Once dragging, touches pass through wherever they are, so a drag that leaves the child
        // keeps going; a null result also passes through, since only an explicit false blocks.
        return if (!view.isLaidOut || !view.isShown || (state != BottomSheetBehavior.STATE_DRAGGING && isChildDragable(event) == false)) false
        else super.onInterceptTouchEvent(parent, view, event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (!child.isLaidOut || !child.isShown || (state != BottomSheetBehavior.STATE_DRAGGING && isChildDragable(event) == false)) false
        else super.onTouchEvent(parent, child, event)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean {

        // A listed target starts a nested scroll and any other target is refused; the default
        // decision applies only when no list is set.
        return draggableChildViews?.contains(target)
            ?: super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    // Nested pre-scroll is intentionally not forwarded to the bottom sheet.
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {

    }

    // Stopping a nested scroll is intentionally not forwarded to the bottom sheet.
    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {

    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float
    ): Boolean {

        // Returning true for a listed target reports the fling as consumed, so it never reaches
        // the scrolling child.
        return draggableChildViews?.contains(target)
            ?: super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    /**
     * Returns null for a null event or an unset list, otherwise whether the raw screen point lies
     * inside any listed view, edges included: a view at (100, 400) sized 200 by 50 accepts raw
     * (300.4, 450.2), which rounds to (300, 450).
     */
    fun isChildDragable(event: MotionEvent?): Boolean? {
        if (event == null) return null

        val x = event.rawX
        val y = event.rawY

        val coordinates = IntArray(2)

        return draggableChildViews?.any {
            it.getLocationOnScreen(coordinates)

            val xStart = coordinates[0]
            val xEnd = xStart + it.width

            val yStart = coordinates[1]
            val yEnd = yStart + it.height

            x.roundToInt() in xStart..xEnd && y.roundToInt() in yStart..yEnd
        }
    }
}
