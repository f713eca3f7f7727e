/*
 * One order summary entry, serializable with kotlinx and Parcelable so it can pass between Android
 * components.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OrderSummaryItem(
    val style: String,
    val type: String,
    val value: Float,
    val name: String?,
    val sku: String?
) : Parcelable
