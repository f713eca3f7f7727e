/*
 * Pairs the OrderManager with the fragment whose start click adds accessories to the cart.
 */
package de.sellato.myposterapp.feature.productinfo.detail.cooperation

import de.sellato.myposterapp.core.data.order.OrderManager

class CooperationDetailEventHandler(
    val orderManager: OrderManager,
    val fragment: CooperationDetailFragment
)
