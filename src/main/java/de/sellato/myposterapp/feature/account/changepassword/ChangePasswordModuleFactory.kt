/*
 * Declares how a change-password module is built for a given fragment.
 */
package de.sellato.myposterapp.feature.account.changepassword

interface ChangePasswordModuleFactory {
    fun create(fragment: ChangePasswordFragment): ChangePasswordModule
}
