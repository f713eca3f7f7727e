// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// One entry of the payment methods response: its type, display name and (iDEAL) issuers.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

data class PaymentMethod(
    var type: String? = null,
    var name: String? = null,
    var issuers: List<Issuer>? = null,
) : ModelObject() {

    companion object {
        private const val TYPE = "type"
        private const val NAME = "name"
        private const val ISSUERS = "issuers"

        @JvmField
        val SERIALIZER: Serializer<PaymentMethod> = object : Serializer<PaymentMethod> {
            override fun serialize(modelObject: PaymentMethod) = JSONObject().apply {
                putOpt(TYPE, modelObject.type)
                putOpt(NAME, modelObject.name)
                putOpt(ISSUERS, modelObject.issuers?.let { list -> org.json.JSONArray(list.map { JSONObject().put("id", it.id).put("name", it.name) }) })
            }

            override fun deserialize(jsonObject: JSONObject) = PaymentMethod(
                type = jsonObject.getStringOrNull(TYPE),
                name = jsonObject.getStringOrNull(NAME),
                issuers = jsonObject.optJSONArray(ISSUERS)?.let { a -> List(a.length()) { a.getJSONObject(it).run { Issuer(getString("id"), getString("name")) } } },
            )
        }
    }
}
