// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// The payment methods response of the /paymentMethods call.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only paymentMethods is kept here, while the SDK's class also holds storedPaymentMethods, which
 * this stub never reads or writes.
 */
data class PaymentMethodsApiResponse(
    var paymentMethods: List<PaymentMethod>? = null,
) : ModelObject() {

    companion object {
        private const val PAYMENT_METHODS = "paymentMethods"

        @JvmField
        val SERIALIZER: Serializer<PaymentMethodsApiResponse> = object : Serializer<PaymentMethodsApiResponse> {
            override fun serialize(modelObject: PaymentMethodsApiResponse) = JSONObject().apply {
                putOpt(PAYMENT_METHODS, modelObject.paymentMethods?.let { methods ->
                    JSONArray(methods.map { PaymentMethod.SERIALIZER.serialize(it) })
                })
            }

            override fun deserialize(jsonObject: JSONObject) = PaymentMethodsApiResponse(
                paymentMethods = jsonObject.optJSONArray(PAYMENT_METHODS)?.let { array ->
                    List(array.length()) { PaymentMethod.SERIALIZER.deserialize(array.getJSONObject(it)) }
                },
            )
        }
    }
}
