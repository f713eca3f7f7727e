/*
 * Lets the user drag a clipart view around the page. A press stores the pointer's raw screen
 * position and the view's current translation. The first move selects and raises the clipart,
 * shows the control buttons and notifies the drag-start listener. Once the pointer leaves the
 * touch slop, later moves translate the view, with its centre kept inside the allowed part of the
 * page. Release either reports the finished drag with the clipart's new canvas rect or, for a
 * plain tap, fires the cancel listener and performs a click. The two flags carry the gesture state
 * between events.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart
import de.sellato.myposterapp.core.util.function.util.distance

class PhotobookPageViewClipartTouchListener(private val pageView: PhotobookPageView) :
    View.OnTouchListener {
    /**
     * Minimum pointer travel, in pixels, before a move counts as a drag rather than a tap.
     */
    private val scaledTouchSlop = ViewConfiguration.get(pageView.context).scaledTouchSlop
    private val dragStartPoint = PointF()
    private val viewStartPoint = PointF()

    private var isMoveOngoing = false
    private var isDragOngoing = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val clipart = (view as? PhotobookClipartView)?.clipart

        // A null data object counts as editable; only an explicit false blocks the gesture.
        if (pageView.isSelected && pageView.data?.isEditable != false && clipart != null) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> onDown(event, view as PhotobookClipartView)
                MotionEvent.ACTION_MOVE -> onMove(event, view as PhotobookClipartView)
                // ACTION_CANCEL resets the flags and still reports a finished drag, but it never
                // triggers a click.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onUp(
                    view,
                    event.actionMasked,
                    clipart
                )
                else -> return false
            }
            return true
        }
        return false
    }

    private fun onDown(event: MotionEvent, view: PhotobookClipartView) {
        // Raw screen coordinates are used because they don't shift as the view's own translation
        // changes during the drag.
        dragStartPoint.set(event.rawX, event.rawY)
        viewStartPoint.set(view.translationX, view.translationY)
    }

    private fun onMove(event: MotionEvent, view: PhotobookClipartView) {
        // This setup runs once per gesture, on the first move event, even when that move stays
        // within the slop.
        if (!isMoveOngoing) {
            isMoveOngoing = true

            // Select only this clipart
            pageView.clipartViews.forEach { it.isSelected = it == view }
            pageView.bringClipartToFront(view)

            pageView.toggleControlButtons(true)
            pageView.updateControlButtonPositions(view)

            pageView.clipartDragStartedListener?.invoke()
        }

        // Jitter within the slop leaves the position unchanged, so the release is still handled as
        // a tap.
        if (distance(dragStartPoint.x, dragStartPoint.y, event.rawX, event.rawY) <= scaledTouchSlop) {
            return
        }

        isDragOngoing = true

        val minTranslationX: Float
        val maxTranslationX: Float
        when {
            // A leading single page keeps the centre in the right half. With page width 1000, left
            // 600 and width 100, the range is -150..350, which puts the centre between 500 and
            // 1000.
            pageView.data?.isLeadingSinglePage == true -> {
                minTranslationX = (pageView.width / 2 - view.left) - view.width / 2f
                maxTranslationX = (pageView.width - view.left) - view.width / 2f
            }
            pageView.data?.isTrailingSinglePage == true -> {
                minTranslationX = (-view.left) - view.width / 2f
                // A trailing single page keeps the centre in the left half, from 0 up to half the
                // page width.
                maxTranslationX = (pageView.width / 2 - view.left) - view.width / 2f
            }
            else -> {
                minTranslationX = (-view.left) - view.width / 2f
                maxTranslationX = (pageView.width - view.left) - view.width / 2f
            }
        }
        // Vertically the centre may range over the page's full height.
        val minTranslationY = (-view.top) - view.height / 2f
        val maxTranslationY = (pageView.height - view.top) - view.height / 2f

        // Limit translation such that the clipart center can't be moved out of the pageView.
        view.translationX =
            (viewStartPoint.x + (event.rawX - dragStartPoint.x)).coerceIn(
                minTranslationX, maxTranslationX
            )
        view.translationY =
            (viewStartPoint.y + (event.rawY - dragStartPoint.y)).coerceIn(
                minTranslationY, maxTranslationY
            )

        pageView.updateControlButtonPositions(view)
    }

    private fun onUp(
        view: View,
        action: Int,
        clipart: PhotobookCanvasClipart
    ) {
        // Both flags are cleared here so the next gesture starts its setup again.
        isMoveOngoing = false
        if (isDragOngoing) {
            isMoveOngoing = false
            isDragOngoing = false
            pageView.clipartDragFinishedListener?.invoke(clipart.id, pageView.getCanvasRect(view))
        } else if (action == MotionEvent.ACTION_UP) {
            pageView.clipartDragCanceledListener?.invoke()
            view.performClick()
        }
    }
}
