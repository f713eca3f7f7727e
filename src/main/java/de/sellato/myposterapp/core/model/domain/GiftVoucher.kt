/*
 * Carries one gift voucher's design, identifier, src and integer value, as both a Parcelable and a
 * kotlinx serializable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GiftVoucher(
    val design: String,
    val identifier: String,
    val src: String,
    val value: Int,
) : Parcelable
