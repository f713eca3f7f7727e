/*
 * Groups the fragment, store, middleware and network helper that the fragment's submit logic uses.
 */
package de.sellato.myposterapp.feature.account.changepassword

import de.sellato.myposterapp.core.util.NetUtils

class ChangePasswordEventHandler(
    val fragment: ChangePasswordFragment,
    val store: ChangePasswordStore,
    val middleware: ChangePasswordMiddleware,
    val netUtils: NetUtils,
)
