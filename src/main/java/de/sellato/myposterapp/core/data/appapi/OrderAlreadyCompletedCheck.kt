/*
 * Reports an already completed order through the client's API event handlers, at most once per
 * distinct order number, by comparing the stored order response's number with the last number
 * reported.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.AppApiEvent

internal fun AppApiClientImpl.checkOrderAlreadyCompleted() {
    val localCompletedOrderNumber = orderPersistence.orderResponse?.order?.number
    // With no stored number, or a number already reported, nothing is raised. Stored "A1" after
    // null fires once, and a repeat "A1" returns here.
    if (localCompletedOrderNumber == null || localCompletedOrderNumber == alreadyCompletedOrderNumber) return

    this.alreadyCompletedOrderNumber = localCompletedOrderNumber
    invokeApiEventHandlers(AppApiEvent.ORDER_ALREADY_COMPLETED)
}
