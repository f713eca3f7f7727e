package de.sellato.myposterapp.order.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * this model is used for parsing provided order summary data.
 */
@Serializable
@Parcelize
data class OrderSummaryItem(
    val style: String,
    val type: String,
    val value: Double,
    val name: String?,
    val sku: String?
) : Parcelable
