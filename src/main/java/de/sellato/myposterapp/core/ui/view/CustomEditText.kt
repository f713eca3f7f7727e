/*
 * An edit text that tells an optional listener when Back is released, before the input method
 * handles it, and ignores touch input unless isTouchable is set.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import de.sellato.myposterapp.R

open class CustomEditText : AppCompatEditText
{
	var backPressedListener: (() -> Unit)? = null
	// This starts as false, so a new instance handles no touches until a caller enables it.
	var isTouchable = false

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.editTextStyle)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean
	{
		// Only the key-up triggers the listener, so one press calls it once. The event still goes
		// on to super.
		if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
		{
			backPressedListener?.invoke()
		}

		return super.onKeyPreIme(keyCode, event)
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean
		= if (isTouchable)
		{
			super.onTouchEvent(event)
		}
		else false
}
