/*
 * Builds the shared kotlinx Json configuration. It ignores unknown keys, replaces unusable input
 * values with property defaults, writes default values, and registers contextual serializers for
 * Date and the Adyen action and payment-method response types.
 */
package de.sellato.myposterapp.core.common.serialization

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.components.core.action.Action
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import java.util.Date

@OptIn(ExperimentalSerializationApi::class)
val baseJsonFormat = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    encodeDefaults = true
    serializersModule = SerializersModule {
        contextual(Date::class, DateSerializer)
        contextual(Action::class, AdyenActionSerializer)
        contextual(PaymentMethodsApiResponse::class, AdyenPaymentMethodsApiResponseSerializer)
    }
}

/**
 * Keeps every baseJsonFormat setting, but leaves null properties out when encoding and reads
 * missing nullable properties as null.
 */
@OptIn(ExperimentalSerializationApi::class)
val json = Json(baseJsonFormat) {
    explicitNulls = false
}
