/*
 * Builds the reset-password objects for one fragment, which is supplied at creation while the
 * other dependencies are injected. The setup and the state consumer are created lazily on first
 * access, and the store is obtained through the fragment's viewModels.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import androidx.fragment.app.viewModels
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations

class ResetPasswordModule
@AssistedInject
constructor(
    @Assisted fragment: ResetPasswordFragment,
    translations: Translations,
    netUtils: NetUtils,
    resetPasswordMiddleware: ResetPasswordMiddleware
) {
  val resetPasswordSetup: ResetPasswordFragmentSetup by lazy {
    // The setup gets the fragment's own translations, while the injected translations go only to
    // the state consumer.
    ResetPasswordFragmentSetup(
        fragment,
        resetPasswordStore,
        resetPasswordStateConsumer,
        resetPasswordMiddleware,
        fragment.translations,
        netUtils)
  }

  val resetPasswordStore: ResetPasswordStore by fragment.viewModels()

  val resetPasswordStateConsumer: ResetPasswordStateConsumer by lazy {
    ResetPasswordStateConsumer(fragment, translations)
  }
}
