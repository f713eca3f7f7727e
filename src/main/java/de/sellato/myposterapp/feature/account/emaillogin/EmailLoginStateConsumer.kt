/*
 * Renders each login state onto the fragment's views: the progress bar and button label, the error
 * text, and the password field's error mark. It compares the new state with the previous one, so
 * the shake and the haptic reject fire only on change, not on every render.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import androidx.core.view.isVisible
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.util.animation.startShakeAnimation
import de.sellato.myposterapp.core.util.Translations

class EmailLoginStateConsumer(
    private val fragment: EmailLoginFragment,
    private val translations: Translations
) : StateConsumer<EmailLoginState>() {

    override fun consume(newState: EmailLoginState, oldState: EmailLoginState?) {
        // Progress Bar
        (if (oldState == null || newState.loading != oldState.loading) newState.loading else null)?.let {
            fragment.binding.progressBar.isVisible = it
            fragment.binding.submitButton.text = if (it) "" else translations.get("common.forward")
        }

        // Error Message
        with(fragment.binding.errorMessage) {
            text = when (newState.error) {
                null -> ""
                EmailLoginError.INCOMPLETE -> translations.get("account.error.incorrectInput")
                EmailLoginError.INVALID -> translations.get("account.error.passwordIncorrect")
                EmailLoginError.SERVER_ERROR -> translations.get("error.serverError")
                EmailLoginError.NO_CONNECTION -> translations.get("account.error.noNetwork")
            }
            isVisible = newState.error != null
        }
        if (newState.error == EmailLoginError.INCOMPLETE || newState.error == EmailLoginError.INVALID) {
            // invalidate password input
            fragment.binding.passwordLayout.error = " "
            // These run only when the click count changed, for example from 2 to 3 after another
            // rejected submit. Re-rendering the same state, or a first render with a null
            // oldState, does not repeat them.
            if (oldState != null && newState.submitClickCount != oldState.submitClickCount) {
                with(fragment.binding.passwordLayout) {
                    startShakeAnimation()
                    hapticFeedback(HapticFeedbackPattern.REJECT)
                }
            }
        } else {
            fragment.binding.passwordLayout.error = null
        }
    }
}
