/*
 * Creates an email check module bound to the given fragment.
 */
package de.sellato.myposterapp.feature.account.emailcheck

interface EmailCheckModuleFactory {
    fun create(fragment: EmailCheckFragment): EmailCheckModule
}
