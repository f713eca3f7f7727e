/*
 * Declares how a ChangeEmailModule is built for a given ChangeEmailFragment.
 */
package de.sellato.myposterapp.feature.account.changeemail

interface ChangeEmailModuleFactory {
    fun create(fragment: ChangeEmailFragment): ChangeEmailModule
}
