/*
 * Tints the edit text's background dark red without setting any error message; a missing edit text
 * or background leaves the field unchanged.
 */
package de.sellato.myposterapp.core.util.extension

import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import de.sellato.myposterapp.core.R

fun TextInputLayout.showError() {
    editText?.run {
        background?.let { it.tint(ContextCompat.getColor(this@showError.context, R.color.red_dark)) }
    }
}
