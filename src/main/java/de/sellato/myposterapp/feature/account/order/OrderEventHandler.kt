/*
 * Pairs an OrderFragment with its OrderStore and has no behavior of its own.
 */
package de.sellato.myposterapp.feature.account.order

class OrderEventHandler(
    val fragment: OrderFragment,
    val store: OrderStore,
)
