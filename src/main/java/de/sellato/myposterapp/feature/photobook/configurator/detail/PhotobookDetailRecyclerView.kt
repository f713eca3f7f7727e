/*
 * A page list that claims touches landing on the delete, scale or edit button of the selected
 * page's canvas before scrolling or children get them. On ACTION_DOWN it finds the selected page
 * item and converts the touch into page-view coordinates. It then hit-tests the three buttons and,
 * on a hit, records item, page and button and intercepts. Later events of that gesture reach
 * onTouchEvent, which shifts them and dispatches them to the recorded button.
 */
package de.sellato.myposterapp.feature.photobook.configurator.detail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton

import androidx.core.view.children

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

import kotlin.math.roundToInt

class PhotobookDetailRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : SellatoRecyclerView(context, attrs, 0) {

    /**
     * Written by onInterceptTouchEvent and read by onTouchEvent; they stay set until the next
     * ACTION_DOWN clears them.
     */
    var selectedItemView: View? = null
    var selectedPageView: PhotobookPageView? = null
    var touchedButtonView: ImageButton? = null
    /**
     * One Rect is reused for all three tests; each getHitRect overwrites it before its contains
     * check.
     */
    val hitRect = Rect()

    // Intercepts a touch down on one of the canvas buttons of the selected page
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Cleared first, so a down that hits no button leaves onTouchEvent on the normal
                // path.
                selectedItemView = null
                selectedPageView = null
                touchedButtonView = null

                // Only the first child that is a page item and selected is considered; with none
                // selected the touch is handled normally.
                val selectedItem = children
                    .firstOrNull {
                        it.id == R.id.photobookPageItemView && it.isSelected
                    }

                if (selectedItem != null) {
                    val pageView = selectedItem.findViewById<PhotobookPageView>(
                        R.id.pageView,
                    )
                    // Removes the item and page offsets, e.g. x 300, item left 40, page left 20
                    // gives 240.
                    val touchX = (e.x - selectedItem.left - pageView.left)
                        .roundToInt()
                    val touchY = (e.y - selectedItem.top - pageView.top)
                        .roundToInt()

                    val canvasView = pageView.canvasView
                    val deleteButton = canvasView.deleteButton
                    deleteButton.getHitRect(hitRect)
                    val touchedOnDeleteButton = hitRect.contains(touchX, touchY)

                    val scaleButton = canvasView.scaleButton
                    scaleButton.getHitRect(hitRect)
                    val touchedOnScaleButton = hitRect.contains(touchX, touchY)

                    val editButton = canvasView.editButton
                    editButton.getHitRect(hitRect)
                    val touchedOnEditButton = hitRect.contains(touchX, touchY)

                    // When hit rects overlap, delete wins over scale, and scale over edit.
                    if (touchedOnDeleteButton || touchedOnScaleButton || touchedOnEditButton) {
                        selectedItemView = selectedItem
                        selectedPageView = pageView

                        touchedButtonView = when {
                            touchedOnDeleteButton -> canvasView.deleteButton
                            touchedOnScaleButton -> canvasView.scaleButton
                            else -> canvasView.editButton
                        }

                        // Returning true takes the gesture from the children, and its following
                        // events come to onTouchEvent.
                        true
                    } else {
                        super.onInterceptTouchEvent(e)
                    }
                } else {
                    super.onInterceptTouchEvent(e)
                }
            }
            else -> super.onInterceptTouchEvent(e)
        }
    }

    // Forwards intercepted events to the touched button in its own coordinates
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Local copies let the mutable properties be smart-cast to non-null below.
        val selectedItemView = selectedItemView
        val selectedPageView = selectedPageView
        val touchedButtonView = touchedButtonView
        return if (
            selectedItemView != null &&
            selectedPageView != null &&
            touchedButtonView != null
        ) {
            // Shifts the event in place, e.g. x 300 with item left 40, page left 20 and
            // translationX 5 becomes 235.
            e.offsetLocation(
                -selectedItemView.left - selectedPageView.left - touchedButtonView.translationX,
                -selectedItemView.top - selectedPageView.top - touchedButtonView.translationY
            )
            touchedButtonView.dispatchTouchEvent(e)
            // Every event of the gesture counts as consumed, whatever the button's dispatch
            // returns.
            true
        } else {
            // Without a recorded button, the list handles the event as usual, including scrolling.
            super.onTouchEvent(e)
        }
    }
}
