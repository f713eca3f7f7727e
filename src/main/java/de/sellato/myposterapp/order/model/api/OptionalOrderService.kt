/*
 * Holds one optional extra service on an order, with its kind, price, name and description,
 * readable from JSON and passable in Android Parcels.
 */
package de.sellato.myposterapp.order.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * this model is used for parsing provided order service data.
 */

@Serializable
@Parcelize
data class OptionalOrderService(val type: Type, val price: Double, val name: String, val description: String) :
    Parcelable {
    @Serializable
    enum class Type {
        /**
         * Matched to the JSON string logo_removal, not the constant name.
         */
        @SerialName("logo_removal")
        LogoRemoval,

        @SerialName("paid_order_review")
        PaidReview
    }
}
