/*
 * Outcome a screen reports back with a navigation result: success or cancel.
 */
package de.sellato.myposterapp.core.navigation

enum class ResultCode {
    SUCCESS,
    CANCEL
}
