/*
 * Defines the shared kotlinx.serialization Json configurations. baseJsonFormat decodes leniently
 * and registers contextual serializers for Date and payment and card types. json inherits all of
 * that and also leaves null properties out.
 */
package de.sellato.myposterapp.core.util.serialization

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.components.core.action.Action

import de.sellato.myposterapp.card.model.CardSurchargeMap
import de.sellato.myposterapp.card.model.serialization.CardSurchargeMapSerializer
import de.sellato.myposterapp.core.common.serialization.AdyenActionSerializer
import de.sellato.myposterapp.core.common.serialization.AdyenPaymentMethodsApiResponseSerializer
import de.sellato.myposterapp.core.common.serialization.DateSerializer

import java.util.Date

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

val baseJsonFormat = Json {
  // Unknown keys in incoming JSON are skipped instead of failing decoding.
  ignoreUnknownKeys = true
  // A null for a non-nullable property that has a default, or an unknown enum value, decodes to
  // the default.
  coerceInputValues = true
  // Properties equal to their default are still written out.
  encodeDefaults = true
  // These serializers apply only to properties marked @Contextual.
  serializersModule = SerializersModule {
    contextual(Date::class, DateSerializer)
    contextual(Action::class, AdyenActionSerializer)
    contextual(PaymentMethodsApiResponse::class, AdyenPaymentMethodsApiResponseSerializer)
    contextual(CardSurchargeMap::class, CardSurchargeMapSerializer)
  }
}

val json = Json(baseJsonFormat) {
  // Null properties are omitted when encoding, and missing nullable keys decode as null.
  explicitNulls = false
}
