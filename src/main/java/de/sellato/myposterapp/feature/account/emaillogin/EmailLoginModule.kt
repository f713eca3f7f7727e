/*
 * Builds the email login screen's collaborators for one fragment. Reading emailLoginSetup is the
 * entry point, and it builds the event handler, store, state consumer and router on demand. Each
 * lazy delegate creates its object once per module, so the setup and the event handler share the
 * same store and router instances.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.account.OnLoginHandler

class EmailLoginModule(
    fragment: EmailLoginFragment,
    translations: Translations,
    netUtils: NetUtils,
    val onLoginHandler: OnLoginHandler,
    val emailLoginMiddleware: EmailLoginMiddleware,
) {
    val emailLoginSetup by lazy {
        with(fragment) {
            EmailLoginFragmentSetup(
                fragment,
                emailLoginEventHandler,
                emailLoginStore,
                emailLoginStateConsumer,
                emailLoginRouter,
                fragment.translations,
                onLoginHandler,
            )
        }
    }

    private val emailLoginEventHandler by lazy {
        with(fragment) {
            EmailLoginEventHandler(
                fragment,
                emailLoginStore,
                emailLoginMiddleware,
                emailLoginRouter,
                netUtils,
            )
        }
    }

    /**
     * This is the fragment-scoped ViewModel, so it is kept across configuration changes. It is
     * resolved on first access, which must happen while the fragment is attached.
     */
    private val emailLoginStore by fragment.viewModels<EmailLoginStore>()

    private val emailLoginStateConsumer by lazy {
        with(fragment) { EmailLoginStateConsumer(fragment, translations) }
    }

    private val emailLoginRouter by lazy {
        EmailLoginRouter(fragment)
    }
}
