/*
 * Renders each email check state onto the fragment's views. While loading, it blanks the submit
 * button's label and shows the progress bar. It maps the error, if any, to a translated message
 * below the form. Incomplete or invalid input also marks the email field as erroneous. The
 * previous state is used only to decide whether to shake that field and play reject haptics.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import android.view.View

import de.sellato.myposterapp.core.util.extension.showError

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.util.animation.startShakeAnimation
import de.sellato.myposterapp.core.util.Translations

class EmailCheckStateConsumer(
    private val fragment: EmailCheckFragment,
    private val translations: Translations
) : StateConsumer<EmailCheckState>() {

    override fun consume(newState: EmailCheckState, oldState: EmailCheckState?) {
        fragment.binding.submitButton.apply {
            text = when {
                // The label is blank while loading, so only the progress bar signals the running
                // request.
                newState.loading -> ""
                else -> translations["common.forward"]
            }
        }

        fragment.binding.progressBar.apply {
            visibility = when {
                newState.loading -> View.VISIBLE
                else -> View.GONE
            }
        }

        fragment.binding.errorMessage.apply {
            // This when is an expression covering every error value plus null, so adding an error
            // case fails to compile until it gets a message here.
            text = when (newState.error) {
                null -> ""
                EmailCheckError.INCOMPLETE -> translations["account.error.incorrectInput"]
                EmailCheckError.INVALID -> translations["account.error.mailInvalid"]
                EmailCheckError.NO_CONNECTION -> translations["account.error.noNetwork"]
                EmailCheckError.SERVER_ERROR -> translations["error.serverError"]
            }
            visibility = when {
                newState.error == null -> View.GONE
                else -> View.VISIBLE
            }
        }

        when (newState.error) {
            null -> Unit
            // In case the input is incomplete or invalid we show an error indicator on the form and
            // wiggle it unless this is the first state.
            EmailCheckError.INCOMPLETE, EmailCheckError.INVALID -> fragment.binding.emailLayout.apply {
                this.showError()

                // A null oldState means this is the first state consumed, so the field is marked
                // without a shake or haptic feedback.
                if (oldState != null) {
                    startShakeAnimation()
                    hapticFeedback(HapticFeedbackPattern.REJECT)
                }
            }
            else -> Unit
        }
    }
}
