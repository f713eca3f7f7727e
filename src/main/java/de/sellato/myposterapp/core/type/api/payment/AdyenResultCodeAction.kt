/*
 * The three outcomes that a result code can lead to.
 */
package de.sellato.myposterapp.core.type.api.payment

enum class AdyenResultCodeAction {
    SUCCESS, FAILURE, REDIRECT
}
