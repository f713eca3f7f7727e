/*
 * Wraps one design string for a bestseller gift voucher tile, as both a Parcelable and
 * serializable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GiftVoucherTileBestsellerContext(
    val design: String
) : Parcelable
