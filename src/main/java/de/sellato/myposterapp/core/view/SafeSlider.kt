/*
 * A RangeSlider whose only change is that onSizeChanged reaches the superclass just when the new
 * width is positive.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.slider.RangeSlider

class SafeSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    RangeSlider(context, attrs, defStyleAttr) {

    // Ignores size changes to a zero width
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w > 0) {
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }
}
