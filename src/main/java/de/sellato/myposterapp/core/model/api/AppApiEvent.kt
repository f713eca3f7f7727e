/*
 * Fixed set of six named API event kinds, with no fields or behaviour.
 */
package de.sellato.myposterapp.core.model.api

public enum class AppApiEvent {
    KILL_SWITCH,
    HARD_UPDATE,
    INVALID_SESSION,
    INVALID_ORDER,
    ORDER_ALREADY_COMPLETED,
    INVALID_CUSTOMER_AUTHORIZATION
}
