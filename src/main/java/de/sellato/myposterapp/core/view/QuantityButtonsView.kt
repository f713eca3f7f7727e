/*
 * A horizontal quantity stepper shows a decrement image button, a count text and an increment
 * image button, left to right on a padded background. Each button click invokes the matching
 * nullable callback. Touches that no child consumes reach onTouchEvent and pass through a gesture
 * detector. A single tap then clicks the button on the tapped half. The view only displays what
 * setQuantity is given, so callers keep the count and update it from the callbacks.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.extension.inflate

class QuantityButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created lazily on the first touch event, so a view that is never touched never builds a
     * detector.
     */
    private val gestureDetectorCompat by lazy { GestureDetectorCompat(context, GestureListener()) }

    private val decrementButton: ImageView
    private val incrementButton: ImageView
    private val quantityTextView: TextView

    /**
     * While a listener is null, its button and taps on its half of the view do nothing.
     */
    var decrementButtonClickListener: (() -> Unit)? = null
    var incrementButtonClickListener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        context.getDimen(R.dimen.half).also {
            setPadding(it, it, it, it)
        }

        setBackgroundResource(R.drawable.image_picker_image_item_quantity_background)

        decrementButton = (inflate(R.layout.quantity_button, false) as ImageView).apply {
            setImageResource(R.drawable.ic_remove_black_24dp)
            setOnClickListener {
                decrementButtonClickListener?.invoke()
            }
        }

        incrementButton = (inflate(R.layout.quantity_button, false) as ImageView).apply {
            setImageResource(R.drawable.ic_add_black_24dp)
            setOnClickListener {
                incrementButtonClickListener?.invoke()
            }
        }

        quantityTextView = inflate(R.layout.quantity_text, false) as TextView

        // The add order sets the left-to-right layout that the half-width tap rule in
        // GestureListener relies on.
        addView(decrementButton)
        addView(quantityTextView)
        addView(incrementButton)
    }

    override fun onTouchEvent(event: MotionEvent) = gestureDetectorCompat.onTouchEvent(event)

    fun setQuantity(quantity: Int) {
        quantityTextView.text = quantity.toString()
    }

    // Taps on the left half decrement, taps on the right half increment
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // This uses the integer half of the width: with width 300, a tap at x = 149 decrements
            // and one at x = 150 increments.
            if (e.x < width / 2) {
                decrementButton.performClick()
            } else {
                incrementButton.performClick()
            }

            return true
        }

        /**
         * Returning true on the down event keeps the detector receiving the rest of the gesture;
         * otherwise onSingleTapUp would never fire.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }
}
