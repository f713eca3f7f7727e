/*
 * Models one shipping choice for an order, parsed from JSON with snake_case keys and passed
 * between Android components as a Parcelable. Delivery dates are read through DateSerializer and
 * may be null. compareTo moves the default type ahead of all others.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ShippingOption(
    val type: String,
    @SerialName("price_current") val priceCurrent: Float,
    @SerialName("date_delivery") @Serializable(DateSerializer::class) val deliveryDate: Date?,
    @SerialName("date_delivery_earliest") @Serializable(DateSerializer::class) val earliestDeliveryDate: Date?,
    @SerialName("date_delivery_latest") @Serializable(DateSerializer::class) val latestDeliveryDate: Date?,
    @SerialName("is_selected") val selected: Boolean
) : Comparable<ShippingOption>, Parcelable {
    companion object {
        /**
         * Known type strings; only TYPE_DEFAULT affects ordering.
         */
        const val TYPE_EXPRESS_SATURDAY = "default-express-saturday"
        const val TYPE_EXPRESS = "default-express"
        const val TYPE_DEFAULT = "default"
        const val TYPE_EMAIL = "email"
    }

    // Default shipping is ordered before all other options.
    override fun compareTo(other: ShippingOption): Int =
        when {
            // Two non-default options compare as 0, so a stable sort keeps their input order.
            type == TYPE_DEFAULT -> -1
            other.type == TYPE_DEFAULT -> 1
            else -> 0
        }
}
