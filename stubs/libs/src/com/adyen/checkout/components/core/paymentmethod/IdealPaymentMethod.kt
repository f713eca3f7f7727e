// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// iDEAL payment method details: the chosen issuer (bank).
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

data class IdealPaymentMethod(
    override var type: String? = null,
    var issuer: String? = null,
) : PaymentMethodDetails() {

    companion object {
        const val PAYMENT_METHOD_TYPE = "ideal"
        private const val TYPE = "type"
        private const val ISSUER = "issuer"

        @JvmField
        val SERIALIZER: Serializer<IdealPaymentMethod> = object : Serializer<IdealPaymentMethod> {
            override fun serialize(modelObject: IdealPaymentMethod) = JSONObject().apply {
                putOpt(TYPE, modelObject.type)
                putOpt(ISSUER, modelObject.issuer)
            }

            override fun deserialize(jsonObject: JSONObject) = IdealPaymentMethod(
                type = jsonObject.getStringOrNull(TYPE),
                issuer = jsonObject.getStringOrNull(ISSUER),
            )
        }
    }
}
