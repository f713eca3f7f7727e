/*
 * Request body that starts an Adyen payment with the chosen method and a return URL.
 */
package de.sellato.myposterapp.core.type.api.payment

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AdyenPaymentRequest(paymentMethod: JsonObject, returnUrl: String) {
    /**
     * Always sent as false, since nothing here changes it.
     */
    @SerializedName("storePaymentMethod")
    private var storePaymentMethod = false

    @SerializedName("paymentMethod")
    private val paymentMethod = paymentMethod

    @SerializedName("returnUrl")
    private val returnUrl = returnUrl

    /**
     * Always sent with the same fixed value.
     */
    @SerializedName("shopperReference")
    private val shopperReference = ""
}
