/*
 * Request body that sends the payment details back for a payment.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AdyenPaymentDetailsRequest(details: JsonObject) {
    @SerializedName("details")
    private val details = details
}
