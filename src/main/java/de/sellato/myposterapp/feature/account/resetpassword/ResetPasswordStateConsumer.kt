/*
 * Applies each reset-password state to the fragment's views and updates only the parts whose
 * fields differ from the previous state. Three independent blocks handle loading, success and
 * error in that order. The error block runs last, so when success and error change together, its
 * message and colour override the info text set by the success block. Texts come from
 * translations, and the choice between the "reset" and "new" variants depends on whether the
 * fragment arguments say the account already has a password.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import androidx.core.view.isVisible

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.account.databinding.ResetPasswordFragmentBinding

class ResetPasswordStateConsumer(
  private val fragment: ResetPasswordFragment,
  private val translations: Translations
) : StateConsumer<ResetPasswordState>() {

  override fun consume(
    newState: ResetPasswordState,
    oldState: ResetPasswordState?
  ) {
    // A null old state makes this comparison true, so the first consume always sets the button
    // text and the progress bar.
    if (newState.loading != oldState?.loading) {
      // While loading, the button text is blanked so only the progress bar shows; otherwise the
      // label depends on hasPassword.
      fragment.binding.submitButton.text =
        if (newState.loading) "" else if (fragment.args.hasPassword) {
          translations.get("account.resetPassword.button")
        } else translations.get("account.resetPassword.newButton")
      fragment.binding.progressBar.isVisible = newState.loading
    }

    // This also runs on the first consume for the same null-old-state reason, which sets the
    // initial headline, info text and colour.
    if (newState.success != oldState?.success) {
      val (headline, info, headlineColor) = if (newState.success) {
        Triple(
            translations.get("account.resetPassword.successHeadline"),
            translations.get("account.resetPassword.successInfo"),
            fragment.binding.headline.context.getColor(R.color.green)
        )
      } else if (fragment.args.hasPassword) {
        Triple(
            translations.get("account.resetPassword.resetHeadline"),
            translations.get("account.resetPassword.resetInfo"),
            fragment.binding.headline.context.getThemeColor(android.R.attr.textColorPrimary)
        )
      } else {
        Triple(
            translations.get("account.resetPassword.newHeadline"),
            translations.get("account.resetPassword.newInfo"),
            fragment.binding.headline.context.getThemeColor(android.R.attr.textColorPrimary)
        )
      }
      fragment.binding.apply {
        this.headline.setTextColor(headlineColor)
        this.headline.text = headline
        infoTextView.text = info
        // On success the form is hidden and only the return button remains.
        emailLayout.isVisible = !newState.success
        submitButton.isVisible = !newState.success
        returnButton.isVisible = newState.success
      }
    }

    // Unlike the blocks above, this one is skipped on a first consume with no error, because a
    // null error equals the null-safe old value.
    if (newState.error != oldState?.error) {
      fragment.binding.infoTextView.apply {
        val text = when (newState.error) {
          // When an error is cleared, the info text goes back to the message the success block
          // would show. For example, Reconnected after NO_CONNECTION brings back resetInfo or
          // newInfo.
          null -> if (newState.success) {
            translations.get("account.resetPassword.successInfo")
          } else if (fragment.args.hasPassword) {
            translations.get("account.resetPassword.resetInfo")
          } else translations.get("account.resetPassword.newInfo")
          ResetPasswordError.NO_CONNECTION ->
            translations.get("account.error.noNetwork")
          ResetPasswordError.SERVER_ERROR ->
            translations.get("error.serverError")
        }

        val infoColor = if (newState.error == null) {
          context.getThemeColor(android.R.attr.textColorSecondary)
        } else {
          context.getThemeColor(R.attr.colorError)
        }

        setText(text)
        setTextColor(infoColor)
      }
    }
  }

}
