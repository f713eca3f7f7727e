/*
 * Serializable request body that lists payment methods under the key allowedPaymentMethods, next
 * to apiVersion and apiVersionMinor, which default to 2 and 0.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class GooglePayRequestData(
    @SerialName("allowedPaymentMethods")
    val paymentMethods: List<GooglePayPaymentMethod>
) {
    /**
     * These are mutable vars, so callers can override the defaults after construction.
     */
    var apiVersion: Int = API_MAJOR_VERSION
    var apiVersionMinor: Int = API_MINOR_VERSION

    companion object {
        private const val API_MAJOR_VERSION = 2
        private const val API_MINOR_VERSION = 0
    }
}
