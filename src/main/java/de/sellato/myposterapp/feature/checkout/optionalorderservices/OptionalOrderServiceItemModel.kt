/*
 * Pairs an optional order service with whether it is currently selected.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

import de.sellato.myposterapp.order.model.api.OptionalOrderService

data class OptionalOrderServiceItemModel(
    val optionalOrderService: OptionalOrderService,
    val selected: Boolean
)
