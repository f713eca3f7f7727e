/*
 * Builds the register screen's collaborators for one fragment, creating each only on first access.
 * The event handler and setup both receive the same store instance, so events and state rendering
 * stay in step.
 */
package de.sellato.myposterapp.feature.account.register

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations

class RegisterModule(
    fragment: RegisterFragment,
    translations: Translations,
    netUtils: NetUtils,
    val registerMiddleware: RegisterMiddleware
) {
    /**
     * Reading this first also creates the handler, store, state consumer and router through their
     * own lazy properties.
     */
    val registerSetup by lazy {
        RegisterFragmentSetup(
            fragment,
            registerEventHandler,
            registerStore,
            registerStateConsumer,
            registerRouter,
            fragment.translations
        )
    }

    val registerEventHandler by lazy {
        RegisterEventHandler(
            fragment,
            registerStore,
            registerMiddleware,
            netUtils
        )
    }

    /**
     * Taken from the fragment's view-model scope, so the same store survives configuration
     * changes.
     */
    val registerStore: RegisterStore by fragment.viewModels()

    val registerStateConsumer by lazy {
        RegisterStateConsumer(
            fragment,
            translations
        )
    }

    val registerRouter by lazy {
        RegisterRouter(
            fragment
        )
    }
}
