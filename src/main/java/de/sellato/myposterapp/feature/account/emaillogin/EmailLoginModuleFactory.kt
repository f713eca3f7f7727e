/*
 * Builds an EmailLoginModule bound to the given email login fragment.
 */
package de.sellato.myposterapp.feature.account.emaillogin

interface EmailLoginModuleFactory {
    fun create(fragment: EmailLoginFragment): EmailLoginModule
}
