/*
 * Gives click handlers the AccountFragment they navigate from.
 */
package de.sellato.myposterapp.feature.account.overview

class AccountRouter(val fragment: AccountFragment)
