/*
 * Lets kotlinx.serialization carry an Adyen Action by round-tripping through text between kotlinx
 * JsonObject and org.json JSONObject. Adyen's own SERIALIZER does the mapping in both directions.
 */
package de.sellato.myposterapp.core.common.serialization

import com.adyen.checkout.components.core.action.Action
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

object AdyenActionSerializer : KSerializer<Action> {
  /**
   * Reuses JsonObject's descriptor under a new name, so the value is written as a nested JSON
   * object and works only with a Json encoder or decoder.
   */
  override val descriptor = SerialDescriptor("AdyenActionSerializer", JsonObject.serializer().descriptor)

  override fun deserialize(decoder: Decoder): Action {
    val jsonObject = decoder.decodeSerializableValue(JsonObject.serializer())

    return Action.SERIALIZER.deserialize(JSONObject(jsonObject.toString()))
  }

  override fun serialize(encoder: Encoder, value: Action) {
    val jsonObject = Action.SERIALIZER.serialize(value).toJsonObject()
    encoder.encodeSerializableValue(JsonObject.serializer(), jsonObject)
  }
}
