/*
 * Lists two error kinds, NO_CONNECTION and SERVER_ERROR, as a closed set of values.
 */
package de.sellato.myposterapp.feature.account.resetpassword

enum class ResetPasswordError {
    NO_CONNECTION,
    SERVER_ERROR
}
