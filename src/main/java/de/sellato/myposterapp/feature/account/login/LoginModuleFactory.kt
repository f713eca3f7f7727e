/*
 * Creates a LoginModule bound to the given login fragment.
 */
package de.sellato.myposterapp.feature.account.login

interface LoginModuleFactory {
    fun create(fragment: LoginFragment): LoginModule
}
