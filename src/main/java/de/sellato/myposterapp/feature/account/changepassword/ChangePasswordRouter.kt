/*
 * Navigates the change-password fragment back with a result on success.
 */
package de.sellato.myposterapp.feature.account.changepassword

class ChangePasswordRouter(private val fragment: ChangePasswordFragment) {
    fun returnSuccess() = fragment.navigateBackWithResult()
}
