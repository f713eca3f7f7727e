/*
 * Sends every touch event on a view to a gesture detector and ignores the detector's own result.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class PhotoboxPhotoBinderTouchListener(
    private val gestureDetector: GestureDetector,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true claims the whole gesture, so the view's own touch handling is skipped.
        return true
    }
}
