/*
 * Draws a ChangePasswordState onto the fragment's views. The button label and spinner change only
 * on the first state or when loading flips. The error text and flagged fields are refreshed on
 * every state. Flagged fields shake and vibrate only when a previous state exists.
 */
package de.sellato.myposterapp.feature.account.changepassword

import android.view.View
import de.sellato.myposterapp.core.util.extension.showError
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.HapticFeedbackPattern
import de.sellato.myposterapp.core.util.animation.startShakeAnimation
import de.sellato.myposterapp.core.ui.util.hapticFeedback
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.account.databinding.ChangePasswordFragmentBinding
import de.sellato.myposterapp.feature.account.register.AccountInputField

class ChangePasswordStateConsumer(
    private val fragment: ChangePasswordFragment,
    private val translations: Translations
) : StateConsumer<ChangePasswordState>() {

    override fun consume(state: ChangePasswordState, prevState: ChangePasswordState?) {
        // The cast assumes the fragment's binding is a ChangePasswordFragmentBinding.
        val binding = fragment.binding as ChangePasswordFragmentBinding

        val prevLoading = prevState?.loading
        val loading = state.loading

        if (prevState == null || loading != prevLoading) {
            // While loading, the label is emptied so the progress bar shows in its place.
            binding.submitButton.text = if (loading) "" else translations["common.save"]
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        val error = state.error
        // A null error maps to empty text, and the view is then hidden below.
        binding.errorMessage.text = when (error) {
            ChangePasswordError.INCOMPLETE -> translations["account.error.incorrectInput"]
            ChangePasswordError.OLD_PASSWORD_INVALID -> translations["account.error.passwordIncorrect"]
            ChangePasswordError.NEW_PASSWORD_INVALID -> translations["account.error.passwordInvalid"]
            ChangePasswordError.NO_CONNECTION -> translations["account.error.noNetwork"]
            ChangePasswordError.SERVER_ERROR -> translations["error.serverError"]
            else -> ""
        }
        binding.errorMessage.visibility = if (error == null) View.GONE else View.VISIBLE

        // Only PASSWORD and NEW_PASSWORD have layouts. Any other field returns from consume
        // itself, so the fields after it in the list are not handled.
        state.errorFields.forEach { inputField ->
            val inputFieldLayout = when (inputField) {
                AccountInputField.PASSWORD -> binding.oldPasswordLayout
                AccountInputField.NEW_PASSWORD -> binding.newPasswordLayout
                else -> return
            }

            inputFieldLayout.showError()

            // Without a previous state there is no shake or vibration, only the static error
            // marking.
            if (prevState != null) {
                inputFieldLayout.startShakeAnimation()
                inputFieldLayout.hapticFeedback(HapticFeedbackPattern.REJECT)
            }
        }
    }
}
