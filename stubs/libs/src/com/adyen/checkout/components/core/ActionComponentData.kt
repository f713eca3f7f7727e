// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// The data an action component hands back for the payments/details call.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

data class ActionComponentData(
    val paymentData: String? = null,
    val details: JSONObject? = null,
) : ModelObject() {

    companion object {
        private const val PAYMENT_DATA = "paymentData"
        private const val DETAILS = "details"

        @JvmField
        val SERIALIZER: Serializer<ActionComponentData> = object : Serializer<ActionComponentData> {
            override fun serialize(modelObject: ActionComponentData) = JSONObject().apply {
                putOpt(PAYMENT_DATA, modelObject.paymentData)
                putOpt(DETAILS, modelObject.details)
            }

            override fun deserialize(jsonObject: JSONObject) = ActionComponentData(
                paymentData = jsonObject.getStringOrNull(PAYMENT_DATA),
                details = jsonObject.optJSONObject(DETAILS),
            )
        }
    }
}
