/*
 * Models the Google Pay payment data request. The constructor supplies the payment methods,
 * transaction info and shipping address parameters. Body properties carry mutable defaults for the
 * API version, email and shipping requirements, and merchant info.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Google Pay payment data request.
 *
 * @param merchantName Not serialized itself, only used for the default [merchantInfo]
 */
@Serializable
class GooglePayPaymentRequestData(

    @SerialName("allowedPaymentMethods")
    val paymentMethods: List<GooglePayPaymentMethod>,

    val transactionInfo: GooglePayTransactionInfo,

    @SerialName("shippingAddressParameters")
    val shippingAddressParams: GooglePayAddressParams,

    @Transient
    private val merchantName: String = ""
) {
    var apiVersion: Int = API_MAJOR_VERSION

    var apiVersionMinor: Int = API_MINOR_VERSION

    var emailRequired: Boolean = true

    var shippingAddressRequired: Boolean = true

    /**
     * Built once from the transient merchantName when the object is created, so an empty name
     * yields a map with an empty value.
     */
    var merchantInfo: Map<String, String> = mapOf(KEY_MERCHANT_NAME to merchantName)

    companion object {
        private const val API_MAJOR_VERSION = 2
        private const val API_MINOR_VERSION = 0
        private const val KEY_MERCHANT_NAME = "merchantName"
    }
}
