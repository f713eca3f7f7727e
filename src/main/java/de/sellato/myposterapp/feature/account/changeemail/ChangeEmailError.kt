/*
 * Error kinds the change-email screen's state can hold.
 */
package de.sellato.myposterapp.feature.account.changeemail

enum class ChangeEmailError {
    INCOMPLETE,
    INVALID,
    CUSTOMER_ALREADY_EXISTS,
    NO_CONNECTION,
    SERVER_ERROR,
}
