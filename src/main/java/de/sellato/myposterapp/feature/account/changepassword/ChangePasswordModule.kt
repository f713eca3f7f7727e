/*
 * Wires up the change-password screen. The store is scoped to the fragment's view models. The
 * event handler and the state consumer are built lazily on first access, and both use that store
 * and the given helpers.
 */
package de.sellato.myposterapp.feature.account.changepassword

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.Translations

class ChangePasswordModule(
    fragment: ChangePasswordFragment,
    translations: Translations,
    netUtils: NetUtils,
    private val changePasswordMiddleware: ChangePasswordMiddleware
) {
    val changePasswordStore: ChangePasswordStore by fragment.viewModels()

    val changePasswordEventHandler by lazy { ChangePasswordEventHandler(fragment, changePasswordStore, changePasswordMiddleware, netUtils) }

    val changePasswordStateConsumer by lazy { ChangePasswordStateConsumer(fragment, translations) }
}
