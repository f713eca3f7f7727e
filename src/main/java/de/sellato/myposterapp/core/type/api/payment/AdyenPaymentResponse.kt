/*
 * Response to a payment request, with an optional action, result code and refusal reason.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.adyen.checkout.base.model.payments.response.Action
import com.google.gson.annotations.SerializedName

class AdyenPaymentResponse {
    @SerializedName("action")
    var action: Action? = null
        private set

    @SerializedName("paymentData")
    private var paymentData: String? = null

    @SerializedName("refusalReasonCode")
    var refusalReasonCode: String? = null
        private set

    /**
     * Null when the key is missing or holds a name that no enum constant maps to.
     */
    @SerializedName("resultCode")
    var resultCode: AdyenResultCode? = null
        private set
}
