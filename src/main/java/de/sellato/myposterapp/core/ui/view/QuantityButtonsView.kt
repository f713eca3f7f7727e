/*
 * Lays out a minus button, a quantity label and a plus button in a padded horizontal row, and
 * forwards each button's click to an optional callback set by the caller. Taps on the container
 * itself go through a gesture detector and become clicks on the button on the tapped side, so both
 * paths reach the same callbacks. The shown number changes only when setQuantity is called.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.ui.util.inflate

class QuantityButtonsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val decrementButton = (inflate(R.layout.quantity_button, false) as ImageView).apply {
        setImageResource(R.drawable.ic_remove_black_24dp)
        setOnClickListener { decrementButtonClickListener?.invoke() }
    }

    private val incrementButton = (inflate(R.layout.quantity_button, false) as ImageView).apply {
        setImageResource(R.drawable.ic_add_black_24dp)
        setOnClickListener { incrementButtonClickListener?.invoke() }
    }

    private val quantityTextView = inflate(R.layout.quantity_text, false) as TextView

    private val gestureDetector by lazy { GestureDetector(context, GestureListener()) }

    /**
     * When a callback is null, a click or tap does nothing beyond the button's own click handling.
     */
    var decrementButtonClickListener: (() -> Unit)? = null
    var incrementButtonClickListener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val padding = context.getDimen(R.dimen.half)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.quantity_buttons_background)

        addView(decrementButton)
        addView(quantityTextView)
        addView(incrementButton)
    }

    /**
     * This gets only the touches that no child consumed, such as those on the padding or the
     * label.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    fun setQuantity(quantity: Int) {
        quantityTextView.text = quantity.toString()
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true on down is required; otherwise the rest of the gesture is not delivered
         * and onSingleTapUp never fires.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // A tap on the left half decrements, on the right half increments
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // The split uses integer halving. With width 201 it falls at x 100, so a tap at x 99.5
            // decrements and a tap at x 100 increments.
            if (e.x < width / 2) {
                decrementButton.performClick()
            } else {
                incrementButton.performClick()
            }
            return true
        }
    }
}
