// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// An action the payments call asks the app to perform (redirect, QR code, 3DS2 fingerprint or challenge);
// url is the redirect action's page.
package com.adyen.checkout.components.core.action

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

open class Action(
    var type: String? = null,
    var paymentData: String? = null,
    var paymentMethodType: String? = null,
    var url: String? = null,
) : ModelObject() {

    companion object {
        private const val TYPE = "type"
        private const val PAYMENT_DATA = "paymentData"
        private const val PAYMENT_METHOD_TYPE = "paymentMethodType"
        private const val URL = "url"

        @JvmField
        val SERIALIZER: Serializer<Action> = object : Serializer<Action> {
            override fun serialize(modelObject: Action) = JSONObject().apply {
                putOpt(TYPE, modelObject.type)
                putOpt(PAYMENT_DATA, modelObject.paymentData)
                putOpt(PAYMENT_METHOD_TYPE, modelObject.paymentMethodType)
                putOpt(URL, modelObject.url)
            }

            override fun deserialize(jsonObject: JSONObject) = Action(
                type = jsonObject.getStringOrNull(TYPE),
                paymentData = jsonObject.getStringOrNull(PAYMENT_DATA),
                paymentMethodType = jsonObject.getStringOrNull(PAYMENT_METHOD_TYPE),
                url = jsonObject.optString(URL).ifEmpty { null },
            )
        }
    }
}
