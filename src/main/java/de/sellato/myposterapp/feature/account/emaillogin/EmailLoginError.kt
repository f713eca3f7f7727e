/*
 * Failure kinds an email login state can hold as its error.
 */
package de.sellato.myposterapp.feature.account.emaillogin

public enum class EmailLoginError {

    INCOMPLETE,
    INVALID,
    NO_CONNECTION,
    SERVER_ERROR
}
