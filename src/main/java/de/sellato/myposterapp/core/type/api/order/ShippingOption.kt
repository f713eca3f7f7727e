/*
 * Describes one delivery choice with its price, delivery dates and selection flag, parsed by Gson
 * and orderable by type.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

import java.util.Date

data class ShippingOption(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("price_current")
    val priceCurrent: Float = 0f,
    @SerializedName("date_delivery")
    val deliveryDate: Date? = null,
    @SerializedName("date_delivery_earliest")
    val earliestDeliveryDate: Date? = null,
    @SerializedName("date_delivery_latest")
    val latestDeliveryDate: Date? = null,
    @SerializedName("is_selected")
    val selected: Boolean = false,
): Comparable<ShippingOption> {
    // The "default" option is sorted before all others
    override fun compareTo(other: ShippingOption): Int {
        return when {
            // Checked before the other side, so comparing two default options also returns -1.
            type == "default" -> -1
            // Any other pair counts as equal, so sorting [express, default, standard] gives
            // [default, express, standard].
            other.type == "default" -> 1
            else -> 0
        }
    }
}
