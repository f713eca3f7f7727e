/*
 * Helpers that report edited text as a String and run a block on the keyboard's Done action.
 */
package de.sellato.myposterapp.core.ui.util

import android.view.inputmethod.EditorInfo
import android.widget.EditText

fun EditText.addSimpleTextChangeListener(listener: (String) -> Unit) =
    SimpleTextWatcher { listener.invoke(it.toString()) }.also { addTextChangedListener(it) }

fun EditText.onDone(block: () -> Unit) {
    // Replaces any earlier editor action listener; other actions return false and keep their
    // default handling.
    setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                block.invoke()

                true
            }
            else -> false
        }
    }
}
