/*
 * Keeps the OrderManager and fragment, builds one CooperationDetailEventHandler from them on first
 * access, and reuses it afterwards.
 */
package de.sellato.myposterapp.feature.productinfo.detail.cooperation

import de.sellato.myposterapp.core.data.order.OrderManager

class CooperationDetailModule(
    orderManager: OrderManager,
    fragment: CooperationDetailFragment
) {
    val eventHandler by lazy {
        CooperationDetailEventHandler(
            orderManager,
            fragment
        )
    }
}
