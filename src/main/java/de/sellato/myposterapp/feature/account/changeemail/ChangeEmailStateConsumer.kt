/*
 * Renders each ChangeEmailState onto the fragment's view binding and compares it with the previous
 * state to decide what to update. The loading flag switches the submit label and the progress bar.
 * The error picks a translated message, and the two input errors also mark the email field. A null
 * previousState marks the first render.
 */
package de.sellato.myposterapp.feature.account.changeemail

import androidx.core.view.isVisible

import de.sellato.myposterapp.core.util.extension.showError

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.util.animation.startShakeAnimation
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.util.Translations

class ChangeEmailStateConsumer(
    private val fragment: ChangeEmailFragment,
    private val translations: Translations,
) : StateConsumer<ChangeEmailState>() {
    override fun consume(
        state: ChangeEmailState,
        previousState: ChangeEmailState?,
    ) {
        fragment.binding.run {
            val loading = state.loading
            // The button and the progress bar are touched only on the first render or when loading
            // flips. For example, false→true blanks the label and shows the bar, while true→true
            // leaves both as they are.
            if (previousState == null || loading != previousState.loading) {
                submitButton.text = if (loading) {
                    ""
                } else {
                    translations.get("common.save")
                }

                progressBar.isVisible = loading
            }

            val errorMessage = when (state.error) {
                ChangeEmailError.INCOMPLETE -> translations.get("account.error.incorrectInput")
                ChangeEmailError.INVALID -> translations.get("account.error.mailInvalid")
                ChangeEmailError.CUSTOMER_ALREADY_EXISTS -> translations.get("account.mailChange.errorMailExisting")
                ChangeEmailError.NO_CONNECTION -> translations.get("account.error.noNetwork")
                ChangeEmailError.SERVER_ERROR -> translations.get("error.serverError")
                // With no error the text is cleared, and the check below hides the view.
                null -> ""
            }
            this.errorMessage.text = errorMessage

            this.errorMessage.isVisible = state.error != null

            // Only input errors mark the field. Network, server and duplicate-customer errors show
            // just the message.
            val warningState = state.error == ChangeEmailError.INCOMPLETE || state.error == ChangeEmailError.INVALID
            if (warningState) {
                emailLayout.showError()

                // The shake and the reject haptic run only after the first render, so showing a
                // saved INVALID state marks the field without shaking it.
                if (previousState != null) {
                    emailLayout.startShakeAnimation()
                    emailLayout.hapticFeedback(HapticFeedbackPattern.REJECT)
                }
            }
        }
    }
}
