/*
 * Builds the change-email screen's parts for one fragment: the store comes from a fragment-scoped
 * ViewModel delegate, while the state consumer and event handler are each created on first use.
 */
package de.sellato.myposterapp.feature.account.changeemail

import androidx.fragment.app.viewModels

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations

class ChangeEmailModule(
    fragment: ChangeEmailFragment,
    translations: Translations,
    appApiClient: AppApiClient,
    netUtils: NetUtils,
) {
    val changeEmailStore by fragment.viewModels<ChangeEmailStore>()

    val changeEmailStateConsumer by lazy {
        ChangeEmailStateConsumer(
            fragment = fragment,
            translations = translations,
        )
    }

    /**
     * The handler is given the same store instance as changeEmailStore, so the actions it sends
     * drive the states that the consumer renders.
     */
    val changeEmailEventHandler by lazy {
        ChangeEmailEventHandler(
            fragment = fragment,
            store = changeEmailStore,
            appApiClient = appApiClient,
            netUtils = netUtils,
        )
    }
}
