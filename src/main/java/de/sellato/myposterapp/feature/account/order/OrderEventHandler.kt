package de.sellato.myposterapp.feature.account.order

/**
 * Only holds the fragment and store it was built with.
 */
class OrderEventHandler(
    private val fragment: OrderFragment,
    private val store: OrderStore,
)
