// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry):
// holds the JSON request the app builds.
package com.google.android.gms.wallet

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson(): String = json

    companion object {
        @JvmStatic
        fun fromJson(paymentDataRequestJson: String): PaymentDataRequest = PaymentDataRequest(paymentDataRequestJson)
    }
}
