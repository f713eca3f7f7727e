/*
 * Drags clipart views inside a PhotobookPageView. A down records the finger's raw position and the
 * view's translation. Each move translates the view by the finger delta, clamped to the page, and
 * up or cancel reports the result. The first move of a gesture selects the clipart, brings it to
 * the front and shows the control buttons, even inside the touch slop.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart
import de.sellato.myposterapp.core.util.function.util.distance

class PhotobookPageViewClipartTouchListener(
    private val pageView: PhotobookPageView
) : View.OnTouchListener {

    private val scaledTouchSlop = ViewConfiguration.get(pageView.context).scaledTouchSlop

    private var isDragOngoing = false
    private var isMoveOngoing = false
    private val dragStartPoint = PointF()
    private val viewStartPoint = PointF()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val clipart = view as? PhotobookClipartView
        val clipartModel = clipart?.clipart

        // Null page data is not rejected here, since only an explicit false for isEditable
        // returns.
        if (!pageView.isSelected || pageView.data?.isEditable == false || clipartModel == null) {
            // Touches are only handled on a selected, editable page
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(event, view as PhotobookClipartView)
            MotionEvent.ACTION_MOVE -> onMove(event, view as PhotobookClipartView)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onUp(view, event.actionMasked, clipartModel)
            else -> return false
        }

        return true
    }

    private fun onDown(event: MotionEvent, view: PhotobookClipartView) {
        dragStartPoint.set(event.rawX, event.rawY)
        viewStartPoint.set(view.translationX, view.translationY)
    }

    private fun onMove(event: MotionEvent, view: PhotobookClipartView) {
        if (!isMoveOngoing) {
            isMoveOngoing = true
            pageView.clipartViews.forEach { it.isSelected = it == view }
            pageView.bringClipartToFront(view)
            pageView.toggleControlButtons(true)
            pageView.updateControlButtonPositions(view)
            pageView.clipartDragStartedListener?.invoke()
        }

        // Distance is measured from the down point. A later move back inside the slop is skipped,
        // but isDragOngoing stays set.
        if (distance(dragStartPoint.x, dragStartPoint.y, event.rawX, event.rawY) <= scaledTouchSlop) {
            return
        }

        isDragOngoing = true

        val minX: Float
        val maxX: Float

        // Limits keep the view's centre within the allowed horizontal area. For example, with a
        // page 1000 wide and a view at left 100, 200 wide: a normal page allows translation from
        // -200 to 800, which puts the centre anywhere from 0 to 1000. A leading single page starts
        // at 300, so the centre stays in the right half. A trailing single page ends at 300, so
        // the centre stays in the left half.
        if (pageView.data?.isLeadingSinglePage == true) {
            // Leading single page
            minX = (pageView.width / 2 - view.left - view.width / 2f)
            maxX = (pageView.width - view.left - view.width / 2f)
        } else if (pageView.data?.isTrailingSinglePage == true) {
            // Trailing single page
            minX = (-view.left - view.width / 2f)
            maxX = (pageView.width / 2 - view.left - view.width / 2f)
        } else {
            // Normal page
            minX = (-view.left - view.width / 2f)
            maxX = (pageView.width - view.left - view.width / 2f)
        }

        val minY = (-view.top - view.height / 2f)
        val maxY = (pageView.height - view.top - view.height / 2f)

        view.translationX =
            (viewStartPoint.x + event.rawX - dragStartPoint.x).coerceIn(minX, maxX)
        view.translationY =
            (viewStartPoint.y + event.rawY - dragStartPoint.y).coerceIn(minY, maxY)

        pageView.updateControlButtonPositions(view)
    }

    /**
     * Resets isMoveOngoing so the next gesture's first move selects again. After a drag, the new
     * canvas rect is reported. An up without a drag counts as a tap, and a cancel without a drag
     * reports nothing.
     */
    private fun onUp(view: View, eventAction: Int, clipartModel: PhotobookCanvasClipart) {
        isMoveOngoing = false
        if (isDragOngoing) {
            isMoveOngoing = false
            isDragOngoing = false
            pageView.clipartDragFinishedListener?.invoke(clipartModel.id, pageView.getCanvasRect(view))
        } else if (eventAction == MotionEvent.ACTION_UP) {
            pageView.clipartDragCanceledListener?.invoke()
            view.performClick()
        }
    }
}
