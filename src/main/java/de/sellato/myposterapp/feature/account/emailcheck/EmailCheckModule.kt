/*
 * Builds the email check screen's parts for one fragment. The store is scoped to that fragment as
 * a ViewModel, and the event handler, state consumer and router are created lazily on first use.
 */
package de.sellato.myposterapp.feature.account.emailcheck

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations

class EmailCheckModule(
    fragment: EmailCheckFragment,
    translations: Translations,
    netUtils: NetUtils,
    val emailCheckMiddleware: EmailCheckMiddleware
) {
    val emailCheckStore: EmailCheckStore by fragment.viewModels()

    val emailCheckEventHandler by lazy {
        EmailCheckEventHandler(fragment, emailCheckStore, emailCheckMiddleware, netUtils)
    }

    val emailCheckStateConsumer by lazy {
        EmailCheckStateConsumer(fragment, translations)
    }

    val emailCheckRouter by lazy { EmailCheckRouter(fragment) }
}
