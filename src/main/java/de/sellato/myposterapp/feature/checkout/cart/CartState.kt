/*
 * Holds the cart screen's state (order, server response, in-progress and error flags, payment
 * methods, accessory recommendations) and turns it into a Parcel and back by hand. writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order, since a Parcel has
 * no field names. The CREATOR object is the entry point Android uses to rebuild the state from a
 * Parcel.
 */
package de.sellato.myposterapp.feature.checkout.cart

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.accessory.AccessoryRecommendation
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse

data class CartState(
    val order: Order,

    val orderResponse: OrderResponse?,

    val updatingArticleId: String?,

    val errorArticleId: String?,

    val isValidating: Boolean,

    val hasValidationFailed: Boolean,

    val isUpdatingShippingOption: Boolean,

    val paymentMethods: List<PaymentMethod>,

    val isArgsVoucherRedeemed: Boolean,

    val accessoryRecommendationsForArticles: Map<String, AccessoryRecommendation>,

    val googlePayPaymentMethods: String?
) : Parcelable {

    /**
     * Reads fields in the same sequence writeToParcel wrote them; the !! on order fails if the
     * order was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CartState::class.java.classLoader)!!,
        parcel.readParcelable(CartState::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        mutableListOf<PaymentMethod>().apply {
            // The list length written before the items sets how many reads happen; with 2 methods
            // it reads 2 parcelables, with 0 it reads none.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(CartState::class.java.classLoader)!!)
            }
        },
        parcel.readInt() != 0,
        mutableMapOf<String, AccessoryRecommendation>().also { map ->
            repeat(parcel.readInt()) {
                // Each entry was written as a key string followed by its value, so both are read
                // in that order per iteration.
                map[parcel.readString()!!] = parcel.readParcelable(CartState::class.java.classLoader)!!
            }
        },
        parcel.readString()
    )

    /**
     * Any field added to the constructor needs a matching write at the same position here, or
     * every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(order, flags)
        parcel.writeParcelable(orderResponse, flags)
        parcel.writeString(updatingArticleId)
        parcel.writeString(errorArticleId)
        // Booleans are stored as 1 or 0 and restored by comparing with 0.
        parcel.writeInt(if (isValidating) 1 else 0)
        parcel.writeInt(if (hasValidationFailed) 1 else 0)
        parcel.writeInt(if (isUpdatingShippingOption) 1 else 0)
        parcel.writeInt(paymentMethods.size)
        paymentMethods.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (isArgsVoucherRedeemed) 1 else 0)
        // The entry count goes first so the reader knows how many key/value pairs follow.
        parcel.writeInt(accessoryRecommendationsForArticles.size)
        accessoryRecommendationsForArticles.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeParcelable(value, flags)
        }
        parcel.writeString(googlePayPaymentMethods)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CartState> {

            override fun createFromParcel(parcel: Parcel) = CartState(parcel)

            override fun newArray(size: Int): Array<CartState?> = arrayOfNulls(size)
        }
    }
}
