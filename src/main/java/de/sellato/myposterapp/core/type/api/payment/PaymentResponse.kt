/*
 * Wraps the completed order parsed from a payment response. equals and hashCode pass through to
 * CompletedOrder, and a missing order hashes to 0.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.annotations.SerializedName

class PaymentResponse {

    @SerializedName("order")
    var order: CompletedOrder? = null
        private set

    override fun toString(): String {
        return "PaymentResponse(order=$order)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentResponse) return false

        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        return order?.hashCode() ?: 0
    }
}
