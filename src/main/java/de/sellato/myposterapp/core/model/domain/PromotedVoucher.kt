/*
 * Holds a promoted voucher's title, info and code as plain Java fields.
 */
package de.sellato.myposterapp.core.model.domain

data class PromotedVoucher(
    @JvmField val title: String,
    @JvmField val info: String,
    @JvmField val code: String,
)
