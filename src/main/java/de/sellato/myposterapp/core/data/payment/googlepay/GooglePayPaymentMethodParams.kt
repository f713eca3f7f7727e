/*
 * Describes Google Pay card payment parameters that Gson serializes by the SerializedName keys:
 * allowed auth methods, card networks, and a required full billing address.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import com.google.gson.annotations.SerializedName

sealed class GooglePayPaymentMethodParams {
    /**
     * Gson reads these private fields by reflection, so no Kotlin code references them.
     */
    @Suppress("unused")
    class Card : GooglePayPaymentMethodParams() {
        @SerializedName("allowedAuthMethods")
        private val authMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

        @SerializedName("allowedCardNetworks")
        private val cardNetworks = listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA")

        @SerializedName("billingAddressRequired")
        private val billingAddressRequired = true

        /**
         * Gson writes this map as the nested object {"format": "FULL"}.
         */
        @SerializedName("billingAddressParameters")
        private val billingAddressParams = mapOf("format" to "FULL")
    }
}
