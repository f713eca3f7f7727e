/*
 * Holds the email check fragment for navigation from this screen.
 */
package de.sellato.myposterapp.feature.account.emailcheck

class EmailCheckRouter(
    val fragment: EmailCheckFragment
)
