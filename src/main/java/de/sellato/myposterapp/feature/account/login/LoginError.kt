/*
 * Lists the kinds of failure the login screen can report.
 */
package de.sellato.myposterapp.feature.account.login

enum class LoginError {
    NO_CONNECTION, INVALID_TOKEN, INSUFFICIENT_TOKEN_PERMISSIONS, SERVER_ERROR
}
