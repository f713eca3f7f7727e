/*
 * Sends address data for validation against the given order number through the api's
 * validateAddress call.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress

internal suspend fun AppApiClientImpl.validateAddressRequest(
    orderNumber: String,
    validateAddress: ValidateAddress
) = api.validateAddress(
    orderNumber = orderNumber,
    body = validateAddress
)
