/*
 * Lists the ways a password change can fail, from incomplete input to server errors.
 */
package de.sellato.myposterapp.feature.account.changepassword

enum class ChangePasswordError {
    INCOMPLETE,

    OLD_PASSWORD_INVALID,

    NEW_PASSWORD_INVALID,

    NO_CONNECTION,

    SERVER_ERROR,
}
