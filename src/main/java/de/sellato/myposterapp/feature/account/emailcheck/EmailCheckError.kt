/*
 * Reasons an email check can fail, stored in the check's state.
 */
package de.sellato.myposterapp.feature.account.emailcheck

enum class EmailCheckError {
    INCOMPLETE,
    INVALID,
    NO_CONNECTION,
    SERVER_ERROR
}
