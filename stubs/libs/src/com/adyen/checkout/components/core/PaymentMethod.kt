// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// One entry of the payment methods response: its type and display name.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

data class PaymentMethod(
    var type: String? = null,
    var name: String? = null,
) : ModelObject() {

    companion object {
        private const val TYPE = "type"
        private const val NAME = "name"

        @JvmField
        val SERIALIZER: Serializer<PaymentMethod> = object : Serializer<PaymentMethod> {
            override fun serialize(modelObject: PaymentMethod) = JSONObject().apply {
                putOpt(TYPE, modelObject.type)
                putOpt(NAME, modelObject.name)
            }

            override fun deserialize(jsonObject: JSONObject) = PaymentMethod(
                type = jsonObject.getStringOrNull(TYPE),
                name = jsonObject.getStringOrNull(NAME),
            )
        }
    }
}
