/*
 * Contract for building an AccountModule from a given AccountFragment.
 */
package de.sellato.myposterapp.feature.account.overview

interface AccountModuleFactory {
  fun create(fragment: AccountFragment): AccountModule
}
