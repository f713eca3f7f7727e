/*
 * Response to a details call that carries an optional follow-up action and a result code.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.adyen.checkout.base.model.payments.response.Action
import com.google.gson.annotations.SerializedName

class AdyenPaymentDetailsResponse {
    @SerializedName("action")
    var action: Action? = null
        private set

    /**
     * Stays null when the field is missing from the JSON.
     */
    @SerializedName("resultCode")
    var resultCode: AdyenResultCode? = null
        private set
}
