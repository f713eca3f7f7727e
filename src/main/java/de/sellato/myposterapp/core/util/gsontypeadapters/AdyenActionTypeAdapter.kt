/*
 * Converts a Gson JSON element into an Adyen Action by re-serializing it to a JSON string and
 * handing the parsed org.json object to the Action SERIALIZER.
 */
package de.sellato.myposterapp.core.util.gsontypeadapters

import com.adyen.checkout.base.model.payments.response.Action
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Deserialize [Action] by using their [SERIALIZER]
 */
class AdyenActionTypeAdapter : JsonDeserializer<Action> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Action {
        // The element is turned back into text because the SERIALIZER reads an org.json
        // JSONObject, not a Gson tree.
        val jsonString = json.toString()
        val jsonObject = JSONObject(jsonString)

        return Action.SERIALIZER.deserialize(jsonObject)
    }
}
