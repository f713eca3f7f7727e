/*
 * Pairs the order after a voucher attempt with a notice text and a success flag.
 */
package de.sellato.myposterapp.core.type.api.order

class AddVoucherCodeResult(
    val orderResponse: OrderResponse,
    val notice: String,
    val success: Boolean
)
