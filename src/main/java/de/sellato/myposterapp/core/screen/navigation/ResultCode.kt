/*
 * Outcome a screen reports with its navigation result: success or cancel.
 */
package de.sellato.myposterapp.core.screen.navigation

enum class ResultCode {
    SUCCESS,
    CANCEL,
}
