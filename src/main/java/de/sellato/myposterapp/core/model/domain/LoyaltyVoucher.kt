/*
 * Holds a loyalty voucher's name, code and start and end dates, serializable with kotlinx, with
 * both dates converted through DateSerializer.
 */
package de.sellato.myposterapp.core.model.domain

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyVoucher(
    val name: String,
    val code: String,
    @Serializable(with = DateSerializer::class) val dateStart: Date,
    @Serializable(with = DateSerializer::class) val dateEnd: Date
)
