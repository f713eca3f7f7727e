/*
 * A TextWatcher that passes only the final edited text from afterTextChanged to the listener; the
 * before and during callbacks do nothing.
 */
package de.sellato.myposterapp.core.ui.util

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher(private val listener: (Editable) -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        listener.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
