// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// The payment method details sent with the payments call; SERIALIZER picks the subclass by type.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

abstract class PaymentMethodDetails : ModelObject() {
    abstract var type: String?

    companion object {
        // Only "scheme" and "ideal" are mapped to a subclass here, and any other type throws
        // CheckoutException, while the SDK maps many more payment method types.
        @JvmField
        val SERIALIZER: Serializer<PaymentMethodDetails> = object : Serializer<PaymentMethodDetails> {
            override fun serialize(modelObject: PaymentMethodDetails): JSONObject = when (modelObject) {
                is CardPaymentMethod -> CardPaymentMethod.SERIALIZER.serialize(modelObject)
                is IdealPaymentMethod -> IdealPaymentMethod.SERIALIZER.serialize(modelObject)
                else -> throw CheckoutException("PaymentMethodDetails of type ${modelObject.type} not found")
            }

            override fun deserialize(jsonObject: JSONObject): PaymentMethodDetails =
                when (val type = jsonObject.getStringOrNull("type")) {
                    CardPaymentMethod.PAYMENT_METHOD_TYPE -> CardPaymentMethod.SERIALIZER.deserialize(jsonObject)
                    IdealPaymentMethod.PAYMENT_METHOD_TYPE -> IdealPaymentMethod.SERIALIZER.deserialize(jsonObject)
                    else -> throw CheckoutException("PaymentMethodDetails of type $type not found")
                }
        }
    }
}
