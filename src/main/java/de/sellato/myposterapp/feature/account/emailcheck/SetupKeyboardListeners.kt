/*
 * Keeps a password field's end icon in step with its focus and text, and reports to the caller
 * whenever the soft keyboard opens or closes, based on the fragment's root view insets.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.textfield.TextInputLayout
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.view.CustomTextInputEditText

fun NavigationFragment.setupKeyboardListeners(layout: TextInputLayout, endIconEnabled: Boolean, onKeyboardOpenChange: (isKeyboardOpen: Boolean) -> Unit) {
    // If the edit text is not a CustomTextInputEditText, neither listener is installed, so
    // onKeyboardOpenChange is never called.
    val view = layout.editText as? CustomTextInputEditText ?: return
    view.setOnFocusChangeListener { _, hasFocus ->
        if (!endIconEnabled) return@setOnFocusChangeListener
        // Hide the end icon only when the field is unfocused and empty
        val newEndIconMode = if (hasFocus || !view.text.isNullOrEmpty()) TextInputLayout.END_ICON_PASSWORD_TOGGLE else
            TextInputLayout.END_ICON_NONE
        layout.endIconMode = newEndIconMode
    }

    // requireView throws when the fragment has no view, so this must run after the view exists;
    // the insets are returned unchanged so further handling still sees them.
    ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
        // Only report keyboard changes while the fragment still has a view
        if (hasView) onKeyboardOpenChange(insets.isVisible(WindowInsetsCompat.Type.ime()))
        insets
    }
}
