/*
 * Serializes Adyen's payment methods response with kotlinx.serialization. Decoding reads a kotlinx
 * JsonObject and passes its text to Adyen's SERIALIZER as an org.json JSONObject; encoding does
 * the reverse through toJsonObject.
 */
package de.sellato.myposterapp.core.common.serialization

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

object AdyenPaymentMethodsApiResponseSerializer : KSerializer<PaymentMethodsApiResponse> {
  /**
   * Borrows JsonObject's descriptor, so the response is stored as a plain JSON object, and only
   * the Json format can encode or decode it.
   */
  override val descriptor = SerialDescriptor("AdyenPaymentMethodsApiResponseSerializer", JsonObject.serializer().descriptor)

  override fun deserialize(decoder: Decoder): PaymentMethodsApiResponse {
    val jsonObject = decoder.decodeSerializableValue(JsonObject.serializer())
    return PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(jsonObject.toString()))
  }

  override fun serialize(encoder: Encoder, value: PaymentMethodsApiResponse) {
    val jsonObject = PaymentMethodsApiResponse.SERIALIZER.serialize(value).toJsonObject()
    encoder.encodeSerializableValue(JsonObject.serializer(), jsonObject)
  }
}
