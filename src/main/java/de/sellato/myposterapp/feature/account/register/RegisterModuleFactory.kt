/*
 * Creates a RegisterModule bound to the given register fragment.
 */
package de.sellato.myposterapp.feature.account.register

interface RegisterModuleFactory {
    fun create(fragment: RegisterFragment): RegisterModule
}
