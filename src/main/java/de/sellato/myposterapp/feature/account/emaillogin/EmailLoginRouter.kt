/*
 * Wraps the email login fragment and declares no members beyond it.
 */
package de.sellato.myposterapp.feature.account.emaillogin

class EmailLoginRouter(val fragment: EmailLoginFragment)
