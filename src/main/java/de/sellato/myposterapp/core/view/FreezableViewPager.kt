/*
 * A ViewPager whose paging gestures can be switched off at runtime through isSwipeable.
 */
package de.sellato.myposterapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FreezableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var isSwipeable = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Returning false here and in onTouchEvent means the pager never claims a touch, so swipes
        // cannot change pages while frozen.
        if (!isSwipeable) {
            return false
        }

        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isSwipeable) {
            return false
        }

        return super.onTouchEvent(event)
    }
}
