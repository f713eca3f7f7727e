/*
 * Six event kinds; unlike ApiStatusCode, these constants carry no JSON names.
 */
package de.sellato.myposterapp.core.type.api

enum class ApiEvent {
    KILL_SWITCH,
    HARD_UPDATE,
    INVALID_SESSION,
    INVALID_ORDER,
    ORDER_ALREADY_COMPLETED,
    INVALID_CUSTOMER_AUTHORIZATION
}
