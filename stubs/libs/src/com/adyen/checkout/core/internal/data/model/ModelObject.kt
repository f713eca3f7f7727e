// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:checkout-core 5.x, not served by the registry; only 4.8.0 is).
// Base of the SDK's models, each with a SERIALIZER to and from org.json.
package com.adyen.checkout.core.internal.data.model

import org.json.JSONObject

abstract class ModelObject {

    interface Serializer<T : ModelObject> {
        fun serialize(modelObject: T): JSONObject
        fun deserialize(jsonObject: JSONObject): T
    }
}

/** The string under [key], or null when it is missing or JSON null. */
fun JSONObject.getStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)
