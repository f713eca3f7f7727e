/*
 * Holds a voucher code that can be serialized and passed as a Parcelable.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Voucher(
    val code: String
) : Parcelable
