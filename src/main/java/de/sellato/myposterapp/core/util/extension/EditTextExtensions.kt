/*
 * Wraps EditText listener setup in lambdas: a TextWatcher that forwards only the text after each
 * change, a String variant built on it, and a handler for the keyboard's Done action.
 */
package de.sellato.myposterapp.core.util.extension

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * The watcher is registered before it is returned, so callers can keep it and later pass it to
 * removeTextChangedListener.
 */
fun EditText.addSimpleTextChangeListenerEditable(listener: (Editable) -> Unit): TextWatcher {
    return object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            listener(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    }.also { addTextChangedListener(it) }
}

fun EditText.addSimpleTextChangeListener(listener: (String) -> Unit): TextWatcher {
    return addSimpleTextChangeListenerEditable {
        listener(it.toString())
    }
}

fun EditText.onDone(block: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            block()
            // True marks Done as consumed; any other action returns false, so default handling
            // still runs.
            true
        } else {
            false
        }
    }
}
