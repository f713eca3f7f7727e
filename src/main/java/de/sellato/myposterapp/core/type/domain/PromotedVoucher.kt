/*
 * Holds a voucher's title, info text and code as an immutable value.
 */
package de.sellato.myposterapp.core.type.domain

data class PromotedVoucher(
		val title: String,
		val info: String,
		val code: String
)
