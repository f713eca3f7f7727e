/*
 * A Material text input field that calls an optional listener when Back is released, then leaves
 * the key to the default pre-IME handling.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText

class CustomTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs)
{
	var backPressedListener: (() -> Unit)? = null

	override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean
	{
		if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
		{
			backPressedListener?.invoke()
		}

		return super.onKeyPreIme(keyCode, event)
	}
}
